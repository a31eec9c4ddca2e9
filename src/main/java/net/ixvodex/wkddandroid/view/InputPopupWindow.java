/*
 * Popup with a message, an input field, and cancel and save buttons. For type 1, the input is
 * hidden and the popup becomes a fixed-width notice whose cancel also finishes the host Activity.
 * Callers wire the save action and message through setButtonAction and read the input with
 * getInputText.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ixvodex.wkddandroid.R;

public class InputPopupWindow extends PopupWindow {
    private EditText inputField;
    private Button saveButton;
    private View.OnClickListener confirmListener;
    private TextView messageView;
    int type;
    Context context;

    public InputPopupWindow(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_input, null);
        setContentView(view);
        inputField = (EditText) view.findViewById(R.id.et_input);
        Button negativeButton = (Button) view.findViewById(R.id.btn_cancel);
        negativeButton.setOnClickListener(new PopupDismissClickListener(this));
        saveButton = (Button) view.findViewById(R.id.btn_save);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        messageView = (TextView) view.findViewById(R.id.tv_message);

        if (type == 1) {
            negativeButton.setText("放弃");
            inputField.setVisibility(View.GONE);
            messageView.setText("微信掉线提醒");
            saveButton.setText("保存");
            // 200dp converted to pixels and rounded: density 3.0 gives 600.5, which the cast
            // truncates to 600.
            setWidth((int) (context.getResources().getDisplayMetrics().density * 200 + 0.5f));
        }

        // 设置弹出窗体是否可点击
        setFocusable(true);
        setBackgroundDrawable(null);
        // Outside touches are not delivered to the popup, so they do not dismiss it.
        setOutsideTouchable(false);
    }

    public String getInputText() {

        if (inputField != null) {
            // Trimmed, so input of only spaces reads as empty.
            return inputField.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void setButtonAction(View.OnClickListener listener, String message, String... text) {
        this.confirmListener = listener;
        // Until this is called, the save button has no click listener.
        saveButton.setOnClickListener(confirmListener);
        // Overwrites the message that initView set for type 1.
        messageView.setText(message);

        // Only the first extra string is used; it prefills the field and the cursor moves to its
        // end.
        if(text.length>0){
            inputField.setText(text[0]);
            inputField.setSelection(inputField.getText().length());
        }
    }
}
