/*
 * Supplies the three entries of the chat menu grid, each a label paired with an icon by index.
 */
package net.ixvodex.wkddandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixvodex.wkddandroid.R;

public class ChatMenuAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> icons;
    ArrayList<String> items;

    /**
     * Both lists are filled in the same order, and getView reads them at the same position, so a
     * label added without its icon would throw for that row.
     */
    public ChatMenuAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.items.add("快捷回复");
        this.items.add("相册");
        this.items.add("拍照");
        this.icons = new ArrayList<>();
        this.icons.add(R.drawable.chat_menu_quick);
        this.icons.add(R.drawable.chat_menu_album);
        this.icons.add(R.drawable.chat_menu_camera);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // No item object is exposed; only the position identifies an entry.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call and fills its text and image from the entry at that
     * position.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = View.inflate(this.context, R.layout.item_chat_menu, null);
        ((TextView) itemView.findViewById(R.id.item_text)).setText(this.items.get(position));
        ((ImageView) itemView.findViewById(R.id.item_icon)).setImageResource(this.icons.get(position));
        return itemView;
    }
}
