/*
 * Feeds the home list: an optional header view at position 0, followed by one row per Category.
 * When a header is set, adapter positions are shifted by one, and getDataPosition undoes that
 * shift before indexing the category list. Each bound row shows the category's color, name and
 * fact count from FactRepository. A tap on a row either opens PremiumActivity for a locked premium
 * category or swaps in a JokeFragment for that category through a fragment transaction on the host
 * activity.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Category> categories;
    private View headerView;

    public CategoryAdapter(final Activity activity, List<Category> categories) {
        super();
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Maps a holder's layout position to an index into categories; with a header set, layout
     * position 3 becomes data index 2.
     */
    public int getDataPosition(RecyclerView.ViewHolder vh) {
        int position = vh.getLayoutPosition();
        if (headerView != null) {
            position--;
        }
        return position;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports position 0 as inserted because the header sits ahead of every category row.
        notifyItemInserted(0);
    }


    @Override
    public int getItemCount() {
        if (this.headerView == null) {
            return categories.size();
        }

        return categories.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }

        if (position == 0) {
            return 0;
        }

        return 1;
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {

        View root;
        ImageView premiumBanner;
        TextView categoryNameText;
        TextView quotesCountText;
        TextView leftQuotesText;
        TextView rightQuotesText;

        public CategoryViewHolder(View root) {
            super(root);
            // The header holder skips the view lookups, so all its fields stay null;
            // onBindViewHolder returns before touching them for view type 0.
            if (root == headerView) {
                return;
            }
            this.root = root;
            premiumBanner = root.findViewById(R.id.premium_banner);
            categoryNameText = root.findViewById(R.id.category_name_text_view);
            leftQuotesText = root.findViewById(R.id.left_quotes);
            rightQuotesText = root.findViewById(R.id.right_quotes);
            quotesCountText = root.findViewById(R.id.quotes_count_text_view);
            AppUtils.applyTypeface("fonts/CapricaScriptUprPersonalUse.ttf", categoryNameText);
            AppUtils.applyTypeface("fonts/PaytoneOne-Regular.ttf", leftQuotesText);
            AppUtils.applyTypeface("fonts/PaytoneOne-Regular.ttf", rightQuotesText);
            AppUtils.applyTypeface("fonts/BebasNeueBold.ttf", quotesCountText);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {

        if (getItemViewType(position) == 0) {
            return;
        }
        // Picks the category from the holder's layout position, adjusted for the header, rather
        // than from the position argument.
        final int dataPosition = getDataPosition(vh);
        final Category category = categories.get(dataPosition);

        if (vh instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) vh;

            // The lock banner shows only when the category is premium and the user has not bought
            // premium; INVISIBLE keeps its space in the layout.
            holder.premiumBanner.setVisibility(category.isPremium() && !AppUtils.isPremium() ? View.VISIBLE : View.INVISIBLE);
            holder.categoryNameText.setTextColor(category.getColor());
            holder.categoryNameText.setText(category.getName());
            // The count comes from the repository list stored under this category's name.
            holder.quotesCountText.setText(FactRepository.getInstance().getFacts(category.getName()).size() + " Facts");

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logEventPairs("Category_Clicked", "category", category.getName());
                    // Locked categories go to the premium screen and stop here, so no fragment is
                    // pushed.
                    if (category.isPremium() && !AppUtils.isPremium()) {
                        AppUtils.logEventPairs("Premium_Category_Clicked");

                        Intent intent = new Intent(activity, PremiumActivity.class);
                        activity.startActivity(intent);
                        AppUtils.logEventPairs("Premium_Promote_View_Shown");
                        return;
                    }
                    JokeFragment jokeFragment = new JokeFragment();
                    // The data index equals the category's index in
                    // FactRepository.getCategories(), because HomeFragment passes that same list
                    // here; JokeFragment looks the category up again by this index.
                    jokeFragment.setCategoryIndex(dataPosition);

                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out,
                            R.animator.slide_left_in, R.animator.slide_right_out);
                    transaction.replace(R.id.mainLayout, jokeFragment);
                    transaction.addToBackStack("Question");
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, at the cost that this change may not be restored.
                    transaction.commitAllowingStateLoss();
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 reuses the single header instance; every other type inflates a fresh
        // category_item row.
        if (headerView != null && viewType == 0) {
            return new CategoryViewHolder(headerView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }

}
