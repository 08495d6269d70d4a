/*
 * Wires FoodDetailActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the given root view, assigns the cast view to the activity
 * field, and attaches a debouncing click listener that forwards to target.onClick on the three
 * clickable views. unbind reverses this: it clears the fields and listeners, and it may only be
 * called once.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import net.nordazo.kitchen.R;

public class FoodDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses the null value to detect a second
     * call.
     */
    private FoodDetailActivity target;
    /**
     * The three clickable views are kept so unbind can detach their listeners, which hold a
     * reference to target.
     */
    private View tvRightView;
    private View activityBackView;
    private View flAddressView;

    public FoodDetailActivity_ViewBinding(FoodDetailActivity target) {
        // With only the activity, the lookup root is its window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FoodDetailActivity_ViewBinding(final FoodDetailActivity target, View view) {
        this.target = target;
        target.activityTitle = Utils.findRequiredViewAsType(view, R.id.activity_title, "field 'activityTitle'", TextView.class);
        // The findRequired lookups fail if the id is absent or has the wrong type; the description
        // string names the field or method for that error.
        View view2 = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view2, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view2;
        // ButterKnife's DebouncingOnClickListener drops a second click that comes right after the
        // first, so a quick double tap opens the report screen once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rv1 = Utils.findRequiredViewAsType(view, R.id.rv_1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(view, R.id.rv_2, "field 'rv2'", RecyclerView.class);
        target.rv3 = Utils.findRequiredViewAsType(view, R.id.rv_3, "field 'rv3'", RecyclerView.class);
        // view2 is reused for views that only take clicks and have no field, so only the listener
        // reference is stored.
        view2 = Utils.findRequiredView(view, R.id.activity_back, "method 'onClick'");
        activityBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.fl_address, "method 'onClick'");
        flAddressView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FoodDetailActivity target = this.target;
        // A second unbind throws instead of clearing already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.activityTitle = null;
        target.tvRight = null;
        target.banner = null;
        target.tvName = null;
        target.tvContact = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.rv1 = null;
        target.rv2 = null;
        target.rv3 = null;
        // Detaching listeners drops the anonymous classes' hold on the activity, so the views no
        // longer keep it reachable.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        activityBackView.setOnClickListener(null);
        activityBackView = null;
        flAddressView.setOnClickListener(null);
        flAddressView = null;
    }
}
