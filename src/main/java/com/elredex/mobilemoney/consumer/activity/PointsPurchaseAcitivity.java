/*
 * Shows a screen for buying points: a grid of six top-up options, each built in code with the same
 * currency string and an amount equal to its label, above a line stating the points balance from
 * the cached login. The options go to PointsPurchaseOptionAdapter, which fills the grid. When no
 * login is cached, the balance line shows 0.00 instead.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.PointsPurchaseOptionAdapter;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.PointsPurchaseOption;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.widget.ExpandableHeightGridView;

public class PointsPurchaseAcitivity extends BaseActivity{
    private TextView mainDescTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_purchase_activity);
        setupToolbar(getString(R.string.toolbar_points_topup));
        setupBackButton();
        initUI();
    }


    /**
     * Called once from onCreate after setContentView, so every findViewById here resolves against
     * points_purchase_activity.
     */
    private void initUI() {
        mainDescTextView =(TextView)findViewById(R.id.txt_main_desc);
        // The array length must equal the number of options filled in below; any slot left
        // unfilled would reach the adapter as null.
        PointsPurchaseOption[] purchaseOptionList=new PointsPurchaseOption[6];
        // Each option keeps its label (desc) and totalAmount equal, for example "250" with 250.00,
        // and the currency comes from the currency_rm string resource.
        PointsPurchaseOption purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(1);
        purchaseOption.setDesc("100");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(100.00);
        purchaseOptionList[0]=purchaseOption;

        purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(2);
        purchaseOption.setDesc("250");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(250.00);
        purchaseOptionList[1]=purchaseOption;

        purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(3);
        purchaseOption.setDesc("500");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(500.00);
        purchaseOptionList[2]=purchaseOption;

        purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(4);
        purchaseOption.setDesc("750");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(750.00);
        purchaseOptionList[3]=purchaseOption;

        purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(5);
        purchaseOption.setDesc("1000");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(1000.00);
        purchaseOptionList[4]=purchaseOption;

        purchaseOption=new PointsPurchaseOption();
        purchaseOption.setId(6);
        purchaseOption.setDesc("1500");
        purchaseOption.setCurrency(getString(R.string.currency_rm));
        purchaseOption.setTotalAmount(1500.00);
        purchaseOptionList[5]=purchaseOption;
        // The grid is configured and given its adapter only after all six slots are filled.
        ExpandableHeightGridView purchaseOptionsGridView = (ExpandableHeightGridView) findViewById(R.id.points_purchase_options_gridview);
        purchaseOptionsGridView.setExpanded(true);
        PointsPurchaseOptionAdapter purchaseOptionAdapter = new PointsPurchaseOptionAdapter(this, purchaseOptionList);
        purchaseOptionsGridView.setAdapter(purchaseOptionAdapter);
        // The cached login may be absent; when present, the code assumes it has a user and a
        // consumer, since the calls are chained without checks.
        Login cachedLogin=CacheHelper.getLogin(this);
        if(cachedLogin!=null){
            // %.2f always prints two decimals, so a balance of 12.5 becomes "12.50", and the
            // result fills the placeholder in points_purchase_desc.
            String totalPointsStr=String.format("%.2f",cachedLogin.getUser().getConsumer().getTotalPoints());
            mainDescTextView.setText(String.format(getString(R.string.points_purchase_desc),totalPointsStr));
        }else{
            // Uses the same two-decimal form as the cached case, so the text looks alike with or
            // without a login.
            mainDescTextView.setText(String.format(getString(R.string.points_purchase_desc),"0.00"));
        }
    }


    public void onBuyPressed(PointsPurchaseOption pointsPurchaseOption){

    }
}
