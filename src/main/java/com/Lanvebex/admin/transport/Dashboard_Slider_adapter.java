/*
 * Supplies ViewPager pages, one for each entry in color. instantiateItem inflates an item_slider
 * page, paints its layout with the color at that position and sets its text from colorName at the
 * same position. colorName must be at least as long as color, because getCount uses color alone.
 * Each page's View is itself the key object, which is why isViewFromObject compares by identity
 * and destroyItem removes it directly.
 */
package com.Lanvebex.admin.transport;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Dashboard_Slider_adapter extends PagerAdapter {

    private Context context;
    private List<String> colorName;
    private List<Integer> color;

    public Dashboard_Slider_adapter(Context context, List<Integer> color, List<String> colorName) {
        this.context = context;
        this.color = color;
        this.colorName = colorName;
    }

    @Override
    public int getCount() {
        return color.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means layout attributes on the root element of item_slider
        // are ignored until the view is added to the container.
        View v = inflater.inflate(R.layout.item_slider, null);


        LinearLayout linearLayout = v.findViewById(R.id.linearLayout);
        TextView textView = v.findViewById(R.id.textView);

        textView.setText(colorName.get(position));
        linearLayout.setBackgroundColor(color.get(position));

        // The returned view is the object ViewPager later hands back to isViewFromObject and
        // destroyItem.
        container.addView(v, 0);

        return v;

    }
}
