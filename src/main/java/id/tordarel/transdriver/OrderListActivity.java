/*
 * Wakes the screen through ScreenExtensions on creation, then immediately opens MainActivity with
 * a "route" extra of "orderactive". When destroyed, it turns the screen off again.
 */
package id.tordarel.transdriver;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class OrderListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list);

        ScreenExtensions.turnScreenOn(this);
        // MainActivity is opened once, when this screen is created.
        this.openActiveOrders();
    }

    public final void openActiveOrders() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("route", "orderactive");
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This undoes the turnScreenOn call made in onCreate.
        ScreenExtensions.turnScreenOff(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
