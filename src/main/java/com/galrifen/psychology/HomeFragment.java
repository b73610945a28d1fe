/*
 * Home screen fragment that lists the categories from FactRepository in a one-column RecyclerView
 * grid, with a header row that carries a settings button. onCreateView builds the adapter,
 * installs a span lookup so the header fills its row, attaches the layout manager and adapter,
 * then adds the header. A click on the settings button opens SettingsActivity.
 */
package com.galrifen.psychology;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {


    private CategoryAdapter adapter;

    private RecyclerView categoryGrid;
    GridLayoutManager layoutManager;

    private List<Category> categories;
    private ImageView settingsButton;

    public HomeFragment() {
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                }
            });
        }
    };

    public interface Listener {
    }


    private void addHeader(RecyclerView recyclerView) {
        // Inflated with the RecyclerView as parent but not attached, so the RecyclerView itself
        // places it as item 0 with proper layout params.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, recyclerView, false);
        settingsButton = headView.findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);

        // This shifts every category row down by one and reports an insert at position 0.
        adapter.setHeaderView(headView);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            AppUtils.logEventPairs("Home_Settings_Clicked");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // getCategories returns the repository's own list field, so the adapter and repository
        // share one list object.
        categories = FactRepository.getInstance().getCategories();
        adapter = new CategoryAdapter(getActivity(), categories);
        categoryGrid = view.findViewById(R.id.categoryGrid);


        // A span count of 1 gives a single column, so the span lookup only changes layout if the
        // count is raised.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans the whole row.
                return adapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        categoryGrid.setLayoutManager(layoutManager);
        categoryGrid.setAdapter(adapter);
        // The header is added after setAdapter, so the adapter first reports only category rows
        // and then an insert at 0.
        addHeader(categoryGrid);

        return view;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
