/*
 * Recharge screen that lists price packages as plain text rows and buys the tapped one.
 * onPreCreate builds the list and fills it at once from PayManager.getProducts(false, true). When
 * products arrive later, the two-argument callback asks PayManager again and refills through the
 * one-argument overload.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.logic.PayManager;

/**
 * Recharge: lists the price packages and buys the one that is tapped through WndPayBase.
 */
public class WndPrePaid extends WndPayBase implements AdapterView.OnItemClickListener {

	private Product[] products = null;
	private ArrayAdapter<String> adapter;

	@Override
	public void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiprepaid);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		ListView listView = (ListView) findViewById(R.id.list_view_ware);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		onProductsLoaded(PayManager.getInstance().getProducts(false, true));
	}

	@Override
	public void onProductsLoaded(int result, Product[] productList) {
		// The result code and the passed list are ignored; the list is read again from PayManager
		// with the second flag false.
		onProductsLoaded(PayManager.getInstance().getProducts(false, false));
	}

	@Override
	public void onProductsLoaded(Product[] productList) {
		if (productList == null) {
			return;
		}
		// products is replaced together with the rows, so a row position indexes the product that
		// the row shows. It stays null until a non-null list arrives.
		products = productList;
		adapter.clear();
		for (Product p : productList) {
			adapter.add(p.getName() + "  " + p.getAmount());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		purchaseProduct(products, position);
	}
}
