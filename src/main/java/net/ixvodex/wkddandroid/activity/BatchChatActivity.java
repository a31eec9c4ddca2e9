/*
 * Screen for one batch-message conversation, chosen by the "username" in the launching intent's
 * params map. onCreate marks that username as current in the application, loads emoji resources
 * and wires the views. It then shows the messages, creates a BatchMsgSender and registers a
 * broadcast receiver, which onDestroy unregisters. Each send path (text from the send button,
 * pictures from camera or gallery results) builds a BatchMsg, appends it to pendingMsgs, calls
 * refreshShow and only then passes it to the sender. refreshShow merges pendingMsgs with the
 * application's stored list for this username, drops duplicates by msgid, sorts the result and
 * gives it to the adapter, or shows the empty view when there is nothing to show.
 */
package net.ixvodex.wkddandroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.wechat.BatchMsgSender;
import net.ixvodex.wkddandroid.adapter.BatchChatMsgAdapter;
import net.ixvodex.wkddandroid.adapter.ChatMenuAdapter;
import net.ixvodex.wkddandroid.adapter.EmojiPageAdapter;
import net.ixvodex.wkddandroid.adapter.OnGridItemSelectListener;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.BatchMsg;
import net.ixvodex.wkddandroid.bean.BatchMsgInfo;
import net.ixvodex.wkddandroid.util.KeyGenerator;
import net.ixvodex.wkddandroid.view.EmptyView;

public class BatchChatActivity extends BaseActivity implements View.OnClickListener{
	EditText inputEdit;
	private ImageView emojiButton;
	private ImageView moreButton;
	private Button sendButton;
	private ImageView backButton;
	private TextView nicknameView;
	private ViewPager emojiPager;
	private EmojiPageAdapter emojiPageAdapter;
	private OnGridItemSelectListener emojiSelectCallback;
	private LinearLayout dotContainer;
	private BatchChatMsgAdapter msgAdapter;
	private RecyclerView msgList;
	private GridView gridView;
	private ChatMenuAdapter gridAdapter;
	private SwipeRefreshLayout refreshLayout;
	private EmptyView emptyView;
	LinearLayout emojiPanel;
	LinearLayout morePanel;
	TextView tipView;
	private ImageView hiddenIcon;
	private BroadcastReceiver receiver;
	/**
	 * Broadcasts with this action reach the receiver registered in onCreate until onDestroy
	 * unregisters it.
	 */
	public static final String ACTION_RECEIVE_BATCHMSG = "action_receive_batchmsg";
	public static final int MSG_SEND_RESEND_REFRESH_SHOW = 1;
	public final static int BATCHMSG_SEND_PROCESS_DONE_REFRESH_SHOW = 0;
	public final static int MSG_SEND_BACK_MSG = 2;
	public final static int MSG_SEND_BACK_MSG_COMPLETE = 3;
	/**
	 * Request codes for results; onActivityResult picks its branch by these values, so 3, 4 and 5
	 * must stay distinct from each other.
	 */
	public static final int REQUEST_CODE_QUICK = 5;//快捷回复
	//选择图片
	public static final int REQUEST_CODE_SELECT_PIC_FROM_LIB = 3;
	public static final int REQUEST_CODE_SELECT_PIC_FROM_CAMERA = 4;
	/**
	 * Created with the field, before onCreate runs, so the adapter built in initViews and the
	 * sender built in onCreate get this same instance.
	 */
	private Handler handler = new BatchChatHandler(this);
	/**
	 * Messages composed on this screen; each is added here before it is sent, and each build
	 * copies them in first, so they show at once.
	 */
	ArrayList<BatchMsg> pendingMsgs = new ArrayList<BatchMsg>();
	/**
	 * Filled by buildMsgList with the entries that type 999 messages replaced; cleared at the
	 * start of each build.
	 */
	ArrayList<BatchMsg> removedMsgs = new ArrayList<BatchMsg>();
	HashMap<String, String> params;
	BatchMsgSender msgSender;
	private String[] emojiNames;
	private int[] resourceIds;
	private HashMap<String, Integer> emojiResIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_chat);
		// Precondition: the launching intent must carry a "params" map; username, uin and nickname
		// are read from it here and in initViews.
		params = (HashMap<String, String>) this.getIntent().getSerializableExtra("params");
		// Marks this conversation's username as current; the back button and a back press both
		// reset it to an empty string.
		WKDDApplication.getInstance().usernameNow =  params.get("username");
		String[] values = {params.get("uin"), params.get("username")};
		WKDDApplication.getInstance().clearUnread(values, 2);
		emojiNames = getResources().getStringArray(R.array.emoji_array);
		// Entry i of emoji_icon_array pairs with entry i of emoji_array, so the second array must be at
		// least as long as the first.
		TypedArray ta = getResources().obtainTypedArray(R.array.emoji_icon_array);
		int size = ta.length();
		resourceIds = new int[size];
		for(int i=0;i<size;i++){
			resourceIds[i] = ta.getResourceId(i,0);
		}
		ta.recycle();
		// Maps each emoji name to the icon resource at the same index.
		emojiResIds = new HashMap<String, Integer>();
		for(int i=0;i<emojiNames.length;i++){
			emojiResIds.put(emojiNames[i], resourceIds[i]);
		}
		initViews();
		// Shown before the sender and receiver exist, since refreshShow and buildMsgList use
		// neither.
		refreshShow();
		msgSender = new BatchMsgSender(this, handler, params);
		receiver = new BatchMsgBroadCastReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter(ACTION_RECEIVE_BATCHMSG));
	}
	private void initViews(){
		nicknameView = (TextView) findViewById(R.id.chat_nickname);
		moreButton = (ImageView) findViewById(R.id.more_menu_button);
		emojiButton = (ImageView) findViewById(R.id.emoji_button);
		backButton = (ImageView) findViewById(R.id.back_button);
		hiddenIcon = (ImageView) findViewById(R.id.hidden_icon);
		hiddenIcon.setVisibility(View.GONE);
		emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setIcon(R.drawable.batch_msg);
		emptyView.setTip("");
		morePanel = (LinearLayout) findViewById(R.id.more_panel);
		emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
		gridView = (GridView) findViewById(R.id.menu_grid);
		inputEdit = (EditText) findViewById(R.id.message_input_edtext);
		emojiPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		sendButton = (Button) findViewById(R.id.send_button);
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		tipView = (TextView) findViewById(R.id.emoji_tip);
		msgList = (RecyclerView) findViewById(R.id.msg_list);
		msgAdapter = new BatchChatMsgAdapter(this, params, this.handler);
		msgList.setLayoutManager(new LinearLayoutManager(this));
		msgList.setAdapter(msgAdapter);
		msgList.addOnScrollListener(new BatchChatScrollListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setEnabled(false);
		nicknameView.setText(params.get("nickname") );
		emojiButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		emojiSelectCallback = new BatchChatEmojiListener(this);
		inputEdit.setOnFocusChangeListener(new BatchChatFocusListener(this));
		emojiPageAdapter = new EmojiPageAdapter(this, emojiSelectCallback, dotContainer);
		emojiPager.setAdapter(emojiPageAdapter);
		emojiPager.addOnPageChangeListener(new BatchChatPageListener(this));
		gridAdapter = new ChatMenuAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new BatchChatItemClickListener(this));
	}
	/**
	 * Builds the list to display: pending messages first, then this username's stored messages,
	 * then a sort. A stored message whose msgid is already present is skipped, unless its type is
	 * 999, in which case it replaces the entry already there. Example: pending [P id k] and stored
	 * [S1 id k type 1, S2 id m type 1, S3 id m type 999] give P, then S3 in place of S2; S1 is
	 * skipped as a duplicate of P.
	 */
	private ArrayList<BatchMsg> buildMsgList(){
		removedMsgs.clear();
		String username = this.params.get("username");
		ArrayList<BatchMsg> showMsgs = new ArrayList<BatchMsg>();
		showMsgs.clear();
		showMsgs.addAll(pendingMsgs);
		// Only the entry whose key equals this username is used, and the loop breaks after it; if
		// no key matches, only pending messages are shown.
		Set<String> set = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().keySet();
		Iterator<String> it = set.iterator();
		while(it.hasNext()){
	    	String key = it.next();
	    	if(!username.equals(key)) continue;
			BatchMsgInfo msgInfo = WKDDApplication.getInstance().customerServiceInfo.getBatchMsgInfoMap().get(key);
			ArrayList<BatchMsg> msgList = msgInfo.getMsgList();
			for(BatchMsg msg : msgList){
				String msgType = msg.getMsgtype();
				if("999".equals( msgType)){
					BatchMsg headMsg = null;
					//替换列表中已有的同 msgid 消息
					for(int i=showMsgs.size()-1; i>=0 ;i--){
						BatchMsg tmpMsg = showMsgs.get(i);
						if(tmpMsg.getMsgid().equals(msg.getMsgid())){
							headMsg = tmpMsg;
							break;
						}
					}
					if(headMsg!=null){
						showMsgs.remove(headMsg);
						removedMsgs.add(headMsg);
					}
					showMsgs.add(msg);
				}else{
					boolean exist = false;
					for(BatchMsg tmpMsg:showMsgs){
						if(msg.getMsgid().equals(tmpMsg.getMsgid())){
							exist = true;
							break;
						}
					}
					if(!exist) showMsgs.add(msg);
				}
			}
			// Done after the loop over msgList so that list is not changed while it is iterated;
			// the stored list loses the replaced entries, so later builds no longer see them.
			for(BatchMsg msg:removedMsgs){
				msgList.remove(msg);
			}
			break;
		}
		// The order this comparator gives is the order the adapter shows.
		Collections.sort(showMsgs, new BatchMsgTimeComparator(this));
		return showMsgs;
	}
	
	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column. It gives null when
	 * the query returns no cursor, no row or no such column, as with a document provider's Uri.
	 */
	private String getFilePath(Uri photoUri){
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.getContentResolver().query(photoUri,
				filePathColumn, null, null, null);
		if(cursor == null){
			return null;
		}
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		// getColumnIndex gives -1 for a missing column, so the index is checked before the first
		// row is read.
		String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		cursor.close();
		return picturePath;
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_QUICK://快捷回复
			if(data!=null){
				String selectResult = data.getStringExtra("content");
				// Inserts the chosen reply at the caret, keeping the text already typed.
				int index = inputEdit.getSelectionStart();
				inputEdit.getText().insert(index, selectResult);
			}
			break;
		case REQUEST_CODE_SELECT_PIC_FROM_CAMERA://从相机选择
			if(data!=null){
				Uri photoUri = data.getData();
				// Only the bitmap-in-extras case is handled; a result that carries a Uri, or has
				// no extras, adds nothing.
				if(photoUri == null){
					Bundle extras = data.getExtras();
					if(extras != null) {
						Bitmap bm = (Bitmap) extras.get("data");
						// Saved under the external storage root with a millisecond timestamp, so
						// each capture gets its own file name.
						String localPath = Environment.getExternalStorageDirectory() + "/IMG_" + System.currentTimeMillis() + ".jpg";
						saveImage(bm, localPath);
						BatchMsg msg = new BatchMsg();
						// Picture messages use source "1" and type "3", text messages use source
						// "2" and type "1"; every newly composed message starts with sendState 1.
						msg.setMsgsource("1");
						msg.setFilename(localPath);
						msg.setMsgid(KeyGenerator.generateId());
						msg.setSendState(1);
						msg.setMsgtype("3");
						msg.setTimeLong(new Date().getTime());
						// Added and shown before sending, so the picture appears while the sender
						// handles it.
						pendingMsgs.add(msg);
						this.refreshShow();
						msgSender.sendPicture(msg);
					}
				}
			}
			break;
		case REQUEST_CODE_SELECT_PIC_FROM_LIB://从图库选择
			if(data != null){
				Uri photoUri = data.getData();
				// A null Uri, or one that getFilePath cannot resolve, adds nothing.
				String filePath = photoUri == null ? null : this.getFilePath(photoUri);
				if(filePath != null){
					BatchMsg msg = new BatchMsg();
					msg.setMsgsource("1");
					msg.setFilename(filePath);
					msg.setMsgid(KeyGenerator.generateId());
					msg.setSendState(1);
					msg.setTimeLong(new Date().getTime());
					msg.setMsgtype("3");
					pendingMsgs.add(msg);
					this.refreshShow();
					msgSender.sendPicture(msg);
				}
			}
			break;
		default:
			break;
		}
	}
    
	/**
	 * Writes the bitmap as JPEG at quality 100, replacing any existing file. Errors are printed
	 * and the file is removed, so the message the caller still sends is reported as failed.
	 */
	public static void saveImage(Bitmap bmp, String fileName) {
		// try-with-resources closes the stream on both paths; a null bitmap throws inside the try
		// and is handled like a write error.
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName,false))) {
		    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		    out.flush();
		} catch (Exception e) {
		    e.printStackTrace();
		    new File(fileName).delete();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cleared after super, the same reset the back button does in onClick.
		WKDDApplication.getInstance().usernameNow =  "";
	}

	@Override
	public void onClick(View view) {
		// Opening the emoji panel or the more panel hides the other and the keyboard, so these
		// clicks leave at most one panel visible; a tap on the input or on the empty view closes
		// both.
		switch (view.getId()) {
			case R.id.back_button:
				InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// The decor view's window token lets the keyboard be hidden whichever view
					// holds focus.
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				WKDDApplication.getInstance().usernameNow = "";
				this.finish();
			break;
			case R.id.emoji_button:
				if (emojiPanel.getVisibility() == View.VISIBLE) {
					emojiPanel.setVisibility(View.GONE);
				} else {
					InputMethodManager imm1 = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm1 != null) {
						imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
					morePanel.setVisibility(View.GONE);
					emojiPanel.setVisibility(View.VISIBLE);
				}
			break;
			case R.id.message_input_edtext:
				emojiPanel.setVisibility(View.GONE);
				morePanel.setVisibility(View.GONE);
			break;
			case R.id.empty_view:
				InputMethodManager imm2 = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm2 != null) {
					imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				emojiPanel.setVisibility(View.GONE);
				morePanel.setVisibility(View.GONE);
			break;
			case R.id.more_menu_button:
				if (morePanel.getVisibility() == View.VISIBLE) {
					morePanel.setVisibility(View.GONE);
				} else {
					InputMethodManager imm3 = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm3 != null) {
						imm3.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
					emojiPanel.setVisibility(View.GONE);
					morePanel.setVisibility(View.VISIBLE);
				}
			break;
			case R.id.send_button:
				// The check ignores surrounding whitespace, but the text sent keeps it: "  hi " is
				// sent as "  hi ".
				if(!TextUtils.isEmpty(inputEdit.getText().toString().trim())){
					BatchMsg msg = new BatchMsg();
					String content = inputEdit.getText().toString();
					// Cleared before sending, so the field is already empty while the send runs.
					inputEdit.setText("");
					msg.setContent(content);
					msg.setMsgid(KeyGenerator.generateId());
					msg.setMsgtype("1");
					msg.setMsgsource("2");
					msg.setTimeLong(new Date().getTime());
					msg.setSendState(1);
					pendingMsgs.add(msg);
					this.refreshShow();
					msgSender.sendBatchText(msg);
				}else{
					Toast.makeText(this, "消息内容不能为空", Toast.LENGTH_SHORT).show();
				}
			break;
			default:
				break;
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	/**
	 * Rebuilds the whole list on every call and swaps it into the adapter; synchronized stops two
	 * calls from running buildMsgList at once, since it reuses the removedMsgs field.
	 */
	public synchronized void refreshShow(){
		ArrayList<BatchMsg> msgs = this.buildMsgList();
		if (msgs.size() > 0) {
			this.msgList.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
            this.msgAdapter.setMsgs(msgs);
			// Scrolls toward the last entry of the sorted list.
			this.msgList.smoothScrollToPosition(this.msgAdapter.getItemCount());
        } else {
			// An empty result hides the list but leaves the adapter's earlier messages in place.
			this.msgList.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
        }
	}
	
}
