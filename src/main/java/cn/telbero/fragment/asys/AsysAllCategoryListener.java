/*
 * Swaps the filter panel shown in AsysAllFragment's filterContainer whenever a top category is
 * checked, and points the owner's genreGroup at that panel's radio group. It then resets the
 * filter values and reloads. The owner's checkListener is attached before initFilterValue and
 * check(R.id.asys_all_genre_025), so that the check can reach it. loadPage runs last, after the
 * values are reset.
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.telbero.R;

final class AsysAllCategoryListener implements RadioGroup.OnCheckedChangeListener {
  final AsysAllFragment owner;

  AsysAllCategoryListener(AsysAllFragment asysAllFragment) {
    this.owner = asysAllFragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
    // Clearing first keeps a single panel in the container. If no branch below matches, the
    // container stays empty and genreGroup keeps its previous reference.
    this.owner.filterContainer.removeAllViews();
    if (paramInt == R.id.asys_all_category_genre) {
      this.owner.filterContainer.addView(this.owner.genreFilterView);
      this.owner.genreGroup = ((RadioGroup)this.owner.filterContainer.findViewById(R.id.asys_all_genrechoose));
    } else if (paramInt == R.id.asys_all_category_year) {
      this.owner.filterContainer.addView(this.owner.yearFilterView);
      this.owner.genreGroup = ((RadioGroup)this.owner.filterContainer.findViewById(R.id.asys_all_yearchoose));
    } else if (paramInt == R.id.asys_all_category_region) {
      this.owner.filterContainer.addView(this.owner.regionFilterView);
      this.owner.genreGroup = ((RadioGroup)this.owner.filterContainer.findViewById(R.id.asys_all_regionchoose));
    } else if (paramInt == R.id.asys_all_category_status) {
      this.owner.filterContainer.addView(this.owner.statusFilterView);
      this.owner.genreGroup = ((RadioGroup)this.owner.filterContainer.findViewById(R.id.asys_all_statuschoose));
    } else if (paramInt == R.id.asys_all_category_sort) {
      this.owner.filterContainer.addView(this.owner.sortFilterView);
      this.owner.genreGroup = ((RadioGroup)this.owner.filterContainer.findViewById(R.id.asys_all_sortchoose));
    }
    RadioButton radioButton = (RadioButton)radioGroup.findViewById(paramInt);
    // The checked category button's text goes to yearValue and its tag to ageValue, while
    // statusValue and orderValue are reset.
    this.owner.yearValue = ((String)radioButton.getText());
    this.owner.statusValue = "全部";
    this.owner.genreGroup.setOnCheckedChangeListener(this.owner.checkListener);
    this.owner.initFilterValue();
    this.owner.genreGroup.check(R.id.asys_all_genre_025);
    this.owner.ageValue = ((String)radioButton.getTag());
    this.owner.orderValue = "";
    this.owner.loadPage(true, 1);
  }
}
