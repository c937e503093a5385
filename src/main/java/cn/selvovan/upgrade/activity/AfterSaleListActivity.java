/*
 * Shows the after_sales_regions string array as a plain list with one item per line, plus a back
 * button that closes the screen.
 */
package cn.selvovan.upgrade.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvovan.base.base.BaseActivity;

import cn.selvovan.upgrade.R;

/**
 * After-sales contacts, one line per service region.
 */
public class AfterSaleListActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.upgrade_after_sale_list_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ListView list = findViewById(R.id.after_sales_list);
        // The array is read from resources, so each locale can list its own regions.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.after_sales_regions)));
        findViewById(R.id.after_sales_back).setOnClickListener(v -> finish());
    }
}
