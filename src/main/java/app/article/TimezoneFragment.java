/*
 * Dialog that lists time zones and refilters the list on each keystroke in a search field.
 * onCreateView loads the full list into timezones, binds a ChatCardAdapter built from this
 * fragment and scrolls to the device's zone. onCreateOptionsMenu wires the search field to this
 * fragment. onQueryTextChange then replaces timezones with the result for the cleaned query and
 * tells the adapter its data changed. The list is swapped as a whole field each time, never edited
 * in place.
 */
package app.article;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatCardAdapter;
import app.menu.DispatchingExpandListener;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.util.ViewUtils;
import app.view.ColorUtils;
import chat.callbacks.DataCallback;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

public class TimezoneFragment extends DialogFragment implements SearchView.OnQueryTextListener {
    /**
     * Entries are Maps whose "id" is matched against the device zone. Each query result replaces
     * the whole list.
     */
    public ArrayList timezones = new ArrayList();
    public ChatCardAdapter adapter;
    public DataCallback callback;
    public RecyclerView timezoneList;

    public TimezoneFragment() {
        new Handler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window.FEATURE_NO_TITLE; the layout brings its own toolbar.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The query is trimmed and lowercased first, so "  Asia " and "asia" give the same list.
        // onCreateView makes the same call with null.
        this.timezones = vg.a_2.A(query.trim().toLowerCase());
        // Before onCreateView there is no adapter yet, but the list is still replaced.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Clears earlier items so only the search menu shows.
        this.getActivity().getMenuInflater().inflate(MenuIds.siq_menu_search, menu);
        MenuItem searchItem = menu.findItem(ViewIds.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        // The field starts expanded instead of as an icon, and the unlimited maximum width lets it
        // fill the toolbar.
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) searchView.findViewById(ViewIds.search_mag_icon)).setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        TextView searchText = (SearchView.SearchAutoComplete) searchView.findViewById(ViewIds.search_src_text);
        searchText.setTypeface(ViewUtils.regularTypeface);
        searchText.setHint(StringRes.abc_search_hint);
        // Expand and collapse events dispatch code 2 on this fragment.
        searchItem.setOnActionExpandListener(new DispatchingExpandListener(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.siq_fragment_timezone_picker, container, false);
        Toolbar toolbar = rootView.findViewById(ViewIds.siq_dialog_toolbar);
        toolbar.setTitle(this.getString(StringRes.livechat_widgets_calendar_timezone));
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.salesiq_vector_navigation_back);
        }

        // Without an action bar no icon is set, so the tint is skipped. SRC_ATOP recolours the
        // icon but keeps its shape.
        if (toolbar.getNavigationIcon() != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            Context context = toolbar.getContext();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            int iconColor = ColorRes.siq_toolbar_iconcolor;
            navigationIcon.setColorFilter(ColorUtils.getColor(context, iconColor), mode);
        }

        // The full list is loaded before the adapter is created, so the first bind already has
        // data.
        this.timezones = vg.a_2.A((String) null);
        this.timezoneList = (RecyclerView) rootView.findViewById(ViewIds.siq_timezone_list);
        this.adapter = new ChatCardAdapter(this);
        this.timezoneList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.timezoneList.setAdapter(this.adapter);
        ((RecyclerView) this.timezoneList).scrollToPosition(this.getCurrentTimezoneIndex(this.timezones));
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            // The search field may still hold focus, so the keyboard is hidden before going back.
            LiveChatUtil.hideKeyboard(this.getView());
            this.getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Position of the device's default time zone in the list, or -1 if absent
    private int getCurrentTimezoneIndex(ArrayList timezones) {
        // Matching is by exact, case-sensitive ID. A device zone "Europe/Paris" matches only an
        // entry whose "id" is exactly "Europe/Paris".
        TimeZone defaultTimezone = TimeZone.getDefault();
        java.lang.String defaultTimezoneId = defaultTimezone.getID();
        int index = 0;

        for (java.lang.Object item : timezones) {
            Map timezone = (Map) item;
            // Calling equals on the device ID means entries with a null "id" just fail to match.
            if (defaultTimezoneId.equals((java.lang.String) timezone.get("id"))) {
                return index;
            }

            ++index;
        }

        return -1;
    }
}
