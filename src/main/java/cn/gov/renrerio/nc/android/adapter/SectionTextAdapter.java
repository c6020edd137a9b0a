/*
 * Lists Province names as text rows and lets fast scrolling jump by letter through SectionIndexer.
 * A section value maps to the first province whose pinyin starts with that letter. Only
 * getPositionForSection does real work: getSections returns null and every position reports
 * section 0. Each row is tagged with its Province.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.Province;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class SectionTextAdapter extends BaseAdapter
        implements SectionIndexer {

    /**
     * 项目列表
     */
    private ArrayList items = new ArrayList();

    /**
     * 视图容器
     */
    private LayoutInflater inflater;

    /**
     * a list view object
     */
    private WeakReference listRef;

    /**
     * Context
     */
    private Context context;

    public SectionTextAdapter(Context context, ListView listView) {
        listRef = new WeakReference(listView);
        this.context = context;
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the list; a null argument throws from addAll.
     */
    public final void setItems(ArrayList items) {
        ArrayList newItems = new ArrayList();
        newItems.addAll(items);
        this.items = newItems;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Treats the section argument as a character code and scans the list in order for the first
     * province whose upper-cased pinyin starts with it. With i = 'B' (66), pinyin "beijing"
     * matches because its upper-cased first letter B equals 66. Returns -1 when nothing matches;
     * an empty pinyin makes charAt throw.
     */
    @Override
    public final int getPositionForSection(int i) {
        for (int j = 0; j < getCount(); j++) {
            Province province = (Province) items.get(j);
            if (province.getPinyin().toUpperCase().charAt(0) == i) {
                return j;
            }
        }

        return -1;
    }

    @Override
    public final int getSectionForPosition(int i) {
        // Every position maps to section 0.
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // 页面未初始化,新生成
        if (convertView == null) {
            // 导入布局
            convertView = inflater.inflate(R.layout.item_text, null);
        }

        // textView is one shared field that is reassigned on every bind, so it only refers to the
        // last row filled.
        textView = (TextView) convertView.findViewById(R.id.text);
        if (items != null && items.size() > 0) {

            // 获取数据项
            Province province = (Province) items.get(position);

            // 设置文字
            textView.setText(province.getName());
            // 添加数据到VIEW中
            convertView.setTag(province);
        }

        return convertView;
    }

    /**
     * 文本控件
     */
    private TextView textView;

}
