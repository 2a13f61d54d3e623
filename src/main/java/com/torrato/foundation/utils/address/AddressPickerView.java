/*
 * Builds the picker's whole UI in code: a header with title and cancel, three level tabs, and a
 * list with an empty view underneath. The constructor shows an empty province level and starts the
 * server load, whose result is nested by buildTree and then shown. Taps go to onAreaClicked, which
 * either moves down a level through showLevel or passes names to the listener. mLevel, mProvince,
 * mCity and mShown are shared between the click handler, the tabs and showLevel, and the list's
 * click position indexes mShown, so mShown and the adapter are always replaced together.
 */
package com.torrato.foundation.utils.address;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.model.method.AddressModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province → city → district picker. It loads the area tree from the server (Area/all_area_list)
 * itself; tapping a province lists its cities, a city its districts, and a district (or an area
 * with nothing below it) hands the three names to the listener. The tabs on top go back a level.
 */
public class AddressPickerView extends LinearLayout {

    public interface ISelectAddressListener {
        /**
         * @param cityName the city; a level with nothing below it gives "" for the levels after it
         */
        void onSelectAddress(String provinceName, String cityName, String areaName);

        /**
         * Called when the header's cancel text is tapped; the view does not hide itself.
         */
        void cancel();
    }

    /**
     * The current level's tab uses the selected colour; the other tabs use the normal one.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#DC161C");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private ISelectAddressListener mListener;
    /**
     * One tab per level, index 0 for province up to 2 for district.
     */
    private final TextView[] mTabs = new TextView[3];
    private final ListView mListView;
    private final TextView mEmptyView;

    /**
     * Root of the area tree; empty until the load succeeds.
     */
    private ArrayList<TorratoAddressModel> mProvinces = new ArrayList<>();
    private TorratoAddressModel mProvince;
    /**
     * Reset to null whenever a new province is picked, so a stale city cannot stay under another
     * province.
     */
    private TorratoAddressModel mCity;
    /**
     * 0 lists provinces, 1 cities of mProvince, 2 districts of mCity.
     */
    private int mLevel;
    /**
     * Backs the adapter row for row; a tapped position indexes straight into it.
     */
    private List<TorratoAddressModel> mShown = new ArrayList<>();

    public AddressPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text(context, "选择地区", 16, COLOR_NORMAL);
        // Weight 1 lets the title take whatever width the cancel button leaves.
        header.addView(title, new LayoutParams(0, dp(48), 1));
        TextView cancel = text(context, "取消", 15, COLOR_NORMAL);
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancel();
            }
        });
        header.addView(cancel, new LayoutParams(dp(64), dp(48)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < mTabs.length; i++) {
            final int level = i;
            mTabs[i] = text(context, "", 15, COLOR_NORMAL);
            mTabs[i].setPadding(dp(12), 0, dp(12), 0);
            // Tapping a tab returns to its level; showLevel ignores levels whose parent area is
            // not chosen.
            mTabs[i].setOnClickListener(v -> showLevel(level));
            tabs.addView(mTabs[i], new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        }
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        mListView = new ListView(context);
        mListView.setOnItemClickListener((parent, view, position, id) -> onAreaClicked(mShown.get(position)));
        body.addView(mListView);
        mEmptyView = text(context, "加载中…", 14, Color.GRAY);
        body.addView(mEmptyView);
        // The list shows mEmptyView while it has no rows, first during loading, then for an empty
        // result or an error.
        mListView.setEmptyView(mEmptyView);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        // Fills the tabs and the empty list before any data exists.
        showLevel(0);
        loadAreas(context);
    }

    public void setSelectAddressListener(ISelectAddressListener listener) {
        mListener = listener;
    }

    /**
     * AddressModel needs an Activity, so the context is unwrapped first; without one no request is
     * made.
     */
    private void loadAreas(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            mEmptyView.setText("暂无地区数据");
            return;
        }
        new AddressModel(activity).all_area_list(new BaseModel.BaseModelIB() {
            @SuppressWarnings("unchecked")
            @Override
            public void successful(Object data) {
                // The data is cast on the assumption that the request returns a list of
                // TorratoAddressModel.
                mProvinces = buildTree((ArrayList<TorratoAddressModel>) data);
                // Changed only after loading, so an empty tree shows the no-data text instead of
                // the loading text.
                mEmptyView.setText("暂无地区数据");
                showLevel(0);
            }

            @Override
            public void failed(ResultsModel results) {
                // The server's message replaces the loading text and the list stays empty.
                mEmptyView.setText(results.getErrorMsg());
            }
        });
    }

    /**
     * The server may send the tree nested (child lists) or flat (parent_area_id, 0 for a
     * province); a flat list is nested here.
     */
    private static ArrayList<TorratoAddressModel> buildTree(ArrayList<TorratoAddressModel> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        // If any item already has children, the whole list is taken as nested and returned
        // unchanged.
        for (TorratoAddressModel model : list) {
            if (model.child != null && !model.child.isEmpty()) {
                return list;
            }
        }
        // Groups items by parent_area_id, e.g. areas 1 (parent 0), 2 (parent 1) and 3 (parent 2)
        // give {0: [1], 1: [2], 2: [3]}.
        Map<Integer, ArrayList<TorratoAddressModel>> byParent = new HashMap<>();
        for (TorratoAddressModel model : list) {
            ArrayList<TorratoAddressModel> children = byParent.get(model.parent_area_id);
            if (children == null) {
                children = new ArrayList<>();
                byParent.put(model.parent_area_id, children);
            }
            children.add(model);
        }
        for (TorratoAddressModel model : list) {
            // Continuing the example, 1 gets [2], 2 gets [3] and 3 gets null, which onAreaClicked
            // treats as a leaf.
            model.child = byParent.get(model.area_id);
        }
        // Areas under parent 0 become the provinces, here [1]; with none, the result is empty.
        ArrayList<TorratoAddressModel> provinces = byParent.get(0);
        return provinces == null ? new ArrayList<>() : provinces;
    }

    private void onAreaClicked(TorratoAddressModel area) {
        // A null or empty child list ends the choice at this level.
        boolean leaf = area.child == null || area.child.isEmpty();
        if (mLevel == 0) {
            mProvince = area;
            mCity = null;
            if (leaf) {
                // A province with no cities is chosen directly, with "" for city and district.
                select(area.area_name, "", "");
            } else {
                showLevel(1);
            }
        } else if (mLevel == 1) {
            mCity = area;
            if (leaf) {
                select(mProvince.area_name, area.area_name, "");
            } else {
                showLevel(2);
            }
        } else {
            // Level 2 is reached only through showLevel, which requires mProvince and mCity to be
            // set.
            select(mProvince.area_name, mCity.area_name, area.area_name);
        }
    }

    private void select(String provinceName, String cityName, String areaName) {
        if (mListener != null) {
            mListener.onSelectAddress(provinceName, cityName, areaName);
        }
    }

    private void showLevel(int level) {
        // && binds tighter than ||, so level 2 needs a city and levels 1 and 2 need a province;
        // e.g. before any tap, tabs 1 and 2 do nothing.
        if (level == 2 && mCity == null || level >= 1 && mProvince == null) {
            return;
        }
        mLevel = level;
        if (level == 0) {
            // Level 0 shows the province list itself.
            mShown = mProvinces;
        } else if (level == 1) {
            mShown = mProvince.child;
        } else {
            mShown = mCity.child;
        }
        List<String> names = new ArrayList<>();
        for (TorratoAddressModel model : mShown) {
            names.add(model.area_name);
        }
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));

        // Tabs: the names chosen above this level, then "请选择" for this one.
        String[] tabTexts = {
                level == 0 ? "请选择" : mProvince.area_name,
                level == 1 ? "请选择" : level == 2 ? mCity.area_name : null,
                level == 2 ? "请选择" : null};
        // E.g. at level 2 the tabs read province, city and the prompt; at level 0 only the prompt
        // shows because the other two texts are null.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(tabTexts[i]);
            // A null or empty text hides the tab, so levels below the current one never show.
            mTabs[i].setVisibility(TextUtils.isEmpty(tabTexts[i]) ? GONE : VISIBLE);
            mTabs[i].setTextColor(i == level ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Walks the ContextWrapper chain, e.g. a theme wrapper around an Activity, and returns null
     * when it reaches the base context without finding one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Every text built here is centred in its box.
     */
    private TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Rounded to the nearest pixel, e.g. 48dp at density 2.75 gives (int) 132.5, which is 132 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
