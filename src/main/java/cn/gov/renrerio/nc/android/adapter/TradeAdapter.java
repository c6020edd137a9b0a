/*
 * Feeds FavoriteTransactionItem entries to a ListView using one of two row layouts. Entries with
 * no merchant id show as supply or demand posts with a label, title, price, number, area and time.
 * All other entries show as merchants with a name, varieties, area and time. setItems swaps in a
 * copy of the data and setSelectable picks the check box mode. In selectable mode each row gets a
 * check listener and a row click listener of the matching kind, Trade or Merchant, and these write
 * the checked state back into the item.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TradeAdapter extends BaseAdapter {
    /**
     * Held weakly, so this adapter by itself does not keep the list from being collected.
     */
    private WeakReference<ListView> listRef;
    /**
     * A raw list that getView casts to FavoriteTransactionItem, so it must hold only that type.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private boolean selectable = false;

    public TradeAdapter(Context context, ListView list) {
        listRef = new WeakReference<ListView>(list);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list are not seen; the
     * list view redraws only once it is told the data changed.
     */
    public void setItems(ArrayList array) {
        ArrayList al = new ArrayList();
        al.addAll(array);
        items = al;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Ignores the passed view and inflates a new row for each item, so a row never carries
     * widgets, listeners or box state from the other layout or an earlier binding.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // With no items the passed view is returned unchanged.
        if (items != null && items.size() > 0) {
            FavoriteTransactionItem item = (FavoriteTransactionItem) items.get(position);
            if (item.getMerchantId() == null) {// 无商家信息时用供求布局，否则用商家布局
                v = inflater.inflate(R.layout.item_f_transaction_list, null);
                TradeViewHolder tradeHolder = new TradeViewHolder(this);
                tradeHolder.label = (TextView) v.findViewById(R.id.item_f_lable);
                tradeHolder.title = (TextView) v.findViewById(R.id.item_f_title);
                tradeHolder.price = (TextView) v.findViewById(R.id.item_f_price);
                tradeHolder.number = (TextView) v
                        .findViewById(R.id.item_f_number);
                tradeHolder.area = (TextView) v.findViewById(R.id.item_f_area);
                tradeHolder.time = (TextView) v.findViewById(R.id.item_f_time);

                // Supply type "1" gets the label [供]; every other value gets [求].
                if (item.getSupplyType().equals("1")) {
                    tradeHolder.label.setText("[供]");
                } else {
                    tradeHolder.label.setText("[求]");
                }

                tradeHolder.title.setText(item.getTitle());
                tradeHolder.price.setText(item.getPrice());
                tradeHolder.number.setText(item.getNumber());
                tradeHolder.area.setText(item.getArea());
                tradeHolder.time.setText(item.getTime());
                tradeHolder.checkBox = (CheckBox) v.findViewById(R.id.item_f_choose);

                // The tag is the check box in selectable mode and the item in plain mode, so code
                // reading the tag must check which one it got.
                if (selectable) {
                    tradeHolder.checkBox.setVisibility(View.VISIBLE);
                    tradeHolder.checkBox
                            .setOnCheckedChangeListener(new TradeCheckListener(
                                    TradeAdapter.this, item));
                    // The row is inflated anew, so its box is set from the item's own state.
                    tradeHolder.checkBox.setChecked(item.isChecked());
                    v.setOnClickListener(new TradeClickListener(
                            TradeAdapter.this, tradeHolder, item));
                    v.setTag(tradeHolder.checkBox);
                } else {
                    // setOnClickListener marks the view clickable even for a null listener, so
                    // setClickable(false) must follow it for the row to stop taking clicks.
                    v.setOnClickListener(null);
                    v.setClickable(false);
                    tradeHolder.checkBox.setChecked(false);
                    tradeHolder.checkBox.setVisibility(View.GONE);
                    v.setTag(item);
                }
            } else {
                // Merchant rows show the merchant name in the title slot, not the item title, and
                // have no label, price or number.
                v = inflater.inflate(R.layout.item_f_merchant_list, null);
                MerchantViewHolder merchantHolder = new MerchantViewHolder(this);
                merchantHolder.title = (TextView) v.findViewById(R.id.item_f_title);
                merchantHolder.varieties = (TextView) v
                        .findViewById(R.id.item_f_varieties);
                merchantHolder.area = (TextView) v.findViewById(R.id.item_f_area);
                merchantHolder.time = (TextView) v.findViewById(R.id.item_f_time);

                merchantHolder.checkBox = (CheckBox) v
                        .findViewById(R.id.item_f_choose);
                merchantHolder.title.setText(item.getMerchantName());
                merchantHolder.varieties.setText(item.getVarieties());
                merchantHolder.area.setText(item.getArea());
                merchantHolder.time.setText(item.getTime());

                if (selectable) {
                    merchantHolder.checkBox.setVisibility(View.VISIBLE);
                    merchantHolder
                            .checkBox
                            .setOnCheckedChangeListener(new MerchantCheckListener(
                                    TradeAdapter.this, item));
                    // The freshly inflated box starts from the layout default, so it is set from
                    // the item; because the listener is already attached, any change here also
                    // goes through setSelected.
                    merchantHolder.checkBox.setChecked(item.isChecked());
                    v.setOnClickListener(new MerchantClickListener(
                            TradeAdapter.this, merchantHolder, item));
                    v.setTag(merchantHolder.checkBox);
                } else {
                    // Same order as in the post branch: clear the listener first, then turn off
                    // the clickable flag that clearing turned back on.
                    v.setOnClickListener(null);
                    v.setClickable(false);
                    merchantHolder.checkBox.setChecked(false);
                    merchantHolder.checkBox.setVisibility(View.GONE);
                    v.setTag(item);
                }
            }
        }
        return v;
    }

}
