/*
 * Checks the dining detail screen against the server's data for dining id 1: header texts, a
 * two-picture banner, and two certificate lists. Each list row shows a validity range, and an
 * expired row gets a marker and red text. The test then drives a picture click into an image
 * browser dialog. It also drives the address row into the map screen with coordinates and name,
 * and the title-bar text into the report screen with id and name.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.PictureAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FoodDetailActivityTest extends AppTestCase {

    /**
     * Reads the current text of a TextView by id; used both in assertions and as a polling
     * condition for waitFor.
     */
    private static String text(FoodDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDiningAndOpensPicturesMapAndReport() {
        login("13800000003");
        FoodDetailActivity activity = launch(FoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodDetailActivity.class).putExtra("id", "1"));
        // The detail data arrives asynchronously, so the test waits for the name before asserting
        // the other fields that come with it.
        waitFor(() -> text(activity, R.id.tv_name).equals("实验小学食堂"));
        assertEquals("联系人1", text(activity, R.id.tv_contact));
        assertEquals("13900000001", text(activity, R.id.tv_phone));
        assertEquals("城关镇人民路10号", text(activity, R.id.tv_address));
        assertEquals(2, ((Banner<?, ?>) activity.findViewById(R.id.banner)).getRealCount());

        // Lets the lists lay out so getChildAt returns bound rows; the RecyclerViews have no
        // children before that.
        settle();
        RecyclerView food = activity.findViewById(R.id.rv_2);
        TextView expired = food.getChildAt(0).findViewById(R.id.tv_title);
        // The food row carries the expired marker after its date range and uses text_red. The
        // health row below keeps its name-first layout and uses text_home.
        assertEquals("2026-01-01-2026-06-30   已过期", expired.getText().toString());
        assertEquals(activity.getColor(R.color.text_red), expired.getCurrentTextColor());
        RecyclerView health = activity.findViewById(R.id.rv_3);
        TextView valid = health.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("厨师乙   2026-01-01-2027-12-31", valid.getText().toString());
        assertEquals(activity.getColor(R.color.text_home), valid.getCurrentTextColor());

        PictureAdapter adapter = (PictureAdapter) health.getAdapter();
        // The adapter's click listener is called directly with position 1. The browser dialog it
        // opens must start on that same picture, hence current item 1.
        adapter.getOnItemClickListener().onItemClick(adapter, health.getChildAt(1), 1);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        assertEquals(1, find(browser.getWindow().getDecorView(), ViewPager.class).getCurrentItem());

        click(activity.findViewById(R.id.fl_address));
        Intent map = nextStarted(activity);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // A tolerance of 1e-9 means the coordinates must reach the map intent unchanged.
        assertEquals(30.273, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.152, map.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("实验小学食堂", map.getStringExtra("name"));

        click(activity.findViewById(R.id.tv_right));
        Intent report = nextStarted(activity);
        assertEquals(UpFoodActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("id"));
        assertEquals("实验小学食堂", report.getStringExtra("name"));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_right)).getCurrentTextColor());
    }
}
