// Stand-in for Material Components' NavigationView: shows the items of its app:menu resource as a
// list and tells the listener which item was tapped. It has no header views.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        // Items show no icon, group or checked state in this list.
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setPadding(32, 32, 32, 32);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The listener's return value is ignored, unlike Material, where true
                        // marks the item checked.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public View getHeaderView(int index) {
        return null;
    }

    public Menu getMenu() {
        return menu;
    }
}
