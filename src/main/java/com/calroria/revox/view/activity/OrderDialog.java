/*
 * Shows a four-row sort picker and returns the choice to the activity that opened it.
 * startOrderDialog passes in the current row and direction and uses request code 456, which
 * MainActivity.onActivityResult matches. Clicking a row selects it and flips the direction. The OK
 * button hands back ORDER_BY (row index 0 to 3) and ORDER_TYPE (4 ascending, 5 descending) with
 * RESULT_OK, and SortAdapter holds the selection between clicks.
 */
package com.calroria.revox.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.tvplus.R;

import java.util.ArrayList;

public class OrderDialog extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridView;
    private TextView okButton;

    public static void startOrderDialog(Activity activity,int orderBy, int orderType){
        Intent intent = new Intent(activity, OrderDialog.class);
        intent.putExtra("ORDER_BY",orderBy);
        intent.putExtra("ORDER_TYPE",orderType);
        activity.startActivityForResult(intent,456);
    }

    @Override
    public void onClick(View view) {
        // The launching intent is reused as the result, so its extras are overwritten with the new
        // choice. Without an adapter no result is set, and the caller gets RESULT_CANCELED.
        SortAdapter adapter = (SortAdapter) gridView.getAdapter();
        if (adapter != null) {
            Intent intent = getIntent();
            intent.putExtra("ORDER_BY", adapter.getOrderBy());
            intent.putExtra("ORDER_TYPE", adapter.getOrderType());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_order);
        gridView = findViewById(R.id.optionsGridView);
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        SortAdapter adapter = new SortAdapter(this);
        gridView.setAdapter(adapter);
        // Missing extras fall back to row 1 (year), ascending, the same as MainActivity's field
        // defaults.
        adapter.setSort(getIntent().getIntExtra("ORDER_BY", 1),
                getIntent().getIntExtra("ORDER_TYPE", 4));
        gridView.requestFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The direction flips even when a different row is clicked. Example: from row 1 ascending,
        // clicking row 3 gives row 3 descending.
        SortAdapter adapter = (SortAdapter) adapterView.getAdapter();
        // Toggles between ascending (4) and descending (5)
        adapter.setSort(position, adapter.getOrderType() == 4 ? 5 :
                4);
        adapter.notifyDataSetChanged();
    }

    /**
     * The rows come from its own labels list, and ArrayAdapter's own storage stays empty; getCount
     * and getView read labels directly.
     */
    class SortAdapter extends ArrayAdapter {

        ArrayList<String> labels;
        /**
         * The row index of the chosen sort, returned as ORDER_BY. Rows follow the order in which
         * the labels are added.
         */
        private int selectedPosition = 0;
        private int orderType = 4;


        public SortAdapter(Context context) {
            super(context, R.layout.template_tv_item_order);
            labels = new ArrayList<>();
            labels.add(context.getString(R.string.order_latest_added));
            labels.add(context.getString(R.string.order_year));
            labels.add(context.getString(R.string.order_rating));
            labels.add(context.getString(R.string.order_alpha));


        }



        public int getOrderType(){
            return orderType;
        }
        public int getOrderBy(){
            return selectedPosition;
        }

        public void setSort(int orderBy,int orderType){
            selectedPosition = orderBy;
            this.orderType = orderType;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored. Only the
            // selected row shows the sort icon: 4 picks the ascending image and 5 the descending
            // one.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_item_order,viewGroup,false);
            String label = labels.get(i);

            ((TextView) v.findViewById(R.id.txtOrderBy)).setText(label);


            if(i == selectedPosition){
                ImageView imgSort = v.findViewById(R.id.imgSort);
                imgSort.setVisibility(View.VISIBLE);
                if(orderType == 4){
                    imgSort.setImageResource(R.drawable.ic_sort_asc);
                }else if(orderType == 5){
                    imgSort.setImageResource(R.drawable.ic_sort_desc);
                }
            }
            v.setTag(orderType);
            return v;
        }
    }
}
