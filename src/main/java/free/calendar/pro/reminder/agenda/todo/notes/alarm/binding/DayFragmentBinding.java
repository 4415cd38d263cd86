/*
 * Declares typed references for a day view made of eight repeated cells, seven separators, a
 * ViewFlipper, a footer block and a detail block, to be filled by a subclass from a mapped view
 * array. The constructor takes 74 view references in a fixed order and stores the 63 that have a
 * public final field. The remaining holder and container views get no field.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DayFragmentBinding extends ViewDataBinding {

  /**
   * Cells 1 to 8 each expose the same five views (divider, icon, layout, subtitle, title), 40
   * fields in all. Fields are ordered alphabetically, not in the order the cells appear.
   */
  public final View cell1Divider;

  /**
   * Only cell 1's icon is typed AppCompatImageView, while cells 2 to 8 use ImageView. Code that
   * handles all icons alike can use ImageView, since AppCompatImageView extends it.
   */
  public final AppCompatImageView cell1Icon;

  public final LinearLayout cell1Layout;

  public final TextView cell1Subtitle;

  public final TextView cell1Title;

  /**
   * Same five-view shape as cell 1, repeated through cell 8 below.
   */
  public final View cell2Divider;

  public final ImageView cell2Icon;

  public final LinearLayout cell2Layout;

  public final TextView cell2Subtitle;

  public final TextView cell2Title;

  public final View cell3Divider;

  public final ImageView cell3Icon;

  public final LinearLayout cell3Layout;

  public final TextView cell3Subtitle;

  public final TextView cell3Title;

  public final View cell4Divider;

  public final ImageView cell4Icon;

  public final LinearLayout cell4Layout;

  public final TextView cell4Subtitle;

  public final TextView cell4Title;

  public final View cell5Divider;

  public final ImageView cell5Icon;

  public final LinearLayout cell5Layout;

  public final TextView cell5Subtitle;

  public final TextView cell5Title;

  public final View cell6Divider;

  public final ImageView cell6Icon;

  public final LinearLayout cell6Layout;

  public final TextView cell6Subtitle;

  public final TextView cell6Title;

  public final View cell7Divider;

  public final ImageView cell7Icon;

  public final LinearLayout cell7Layout;

  public final TextView cell7Subtitle;

  public final TextView cell7Title;

  public final View cell8Divider;

  public final ImageView cell8Icon;

  public final LinearLayout cell8Layout;

  public final TextView cell8Subtitle;

  public final TextView cell8Title;

  /**
   * detailLabel2 is the only detail label kept as a field. The constructor's detailLabel1 is a
   * RelativeLayout container and has none.
   */
  public final TextView detailLabel2;

  /**
   * detailText1 to detailText5 are the detail value views. The detailTextHolder parameters that
   * sit beside them in the constructor are not stored.
   */
  public final TextView detailText1;

  public final TextView detailText2;

  public final TextView detailText3;

  public final TextView detailText4;

  public final TextView detailText5;

  /**
   * The footer block exposes nine fields: its layout, top and bottom dividers, a separator, and
   * the icon, label, title, subtitle and value.
   */
  public final View footerDividerBottom;

  public final View footerDividerTop;

  public final ImageView footerIcon;

  public final TextView footerLabel;

  public final LinearLayout footerLayout;

  public final View footerSeparator;

  public final TextView footerSubtitle;

  public final TextView footerTitle;

  public final TextView footerValue;

  /**
   * Seven separator views, passed to the constructor right after the eight cells.
   */
  public final View separator1;

  public final View separator2;

  public final View separator3;

  public final View separator4;

  public final View separator5;

  public final View separator6;

  public final View separator7;

  /**
   * A ViewFlipper shows one child at a time. Which children it holds is set by the layout, not
   * here.
   */
  public final ViewFlipper viewFlipper;

  /**
   * Parameter order is cells 1 to 8 (each as layout, divider, icon, title, subtitle), then the
   * separators and the flipper, then footer and detail views interleaved. A subclass must pass its
   * casts in exactly this order, because neighbouring parameters of the same type, such as
   * footerTitle and detailLabelHolder2, would swap without any error.
   */
  protected DayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cell1Layout, View cell1Divider, AppCompatImageView cell1Icon,
      TextView cell1Title, TextView cell1Subtitle, LinearLayout cell2Layout, View cell2Divider,
      ImageView cell2Icon, TextView cell2Title, TextView cell2Subtitle, LinearLayout cell3Layout,
      View cell3Divider, ImageView cell3Icon, TextView cell3Title, TextView cell3Subtitle,
      LinearLayout cell4Layout, View cell4Divider, ImageView cell4Icon, TextView cell4Title,
      TextView cell4Subtitle, LinearLayout cell5Layout, View cell5Divider, ImageView cell5Icon,
      TextView cell5Title, TextView cell5Subtitle, LinearLayout cell6Layout, View cell6Divider,
      ImageView cell6Icon, TextView cell6Title, TextView cell6Subtitle, LinearLayout cell7Layout,
      View cell7Divider, ImageView cell7Icon, TextView cell7Title, TextView cell7Subtitle,
      LinearLayout cell8Layout, View cell8Divider, ImageView cell8Icon, TextView cell8Title,
      TextView cell8Subtitle, View separator1, View separator2, View separator3, View separator4,
      View separator5, View separator6, View separator7, ViewFlipper viewFlipper,
      View footerSeparator, RelativeLayout detailLabel1, TextView detailLabelHolder1,
      TextView footerTitle, TextView detailLabelHolder2, TextView footerSubtitle,
      LinearLayout footerLayout, View footerDividerTop, View footerDividerBottom,
      TextView footerTextHolder1, TextView footerLabel, TextView footerTextHolder2,
      TextView footerValue, ImageView footerIcon, TextView detailTextHolder1, TextView detailText1,
      TextView detailTextHolder2, TextView detailText2, RelativeLayout footerHolder,
      TextView detailTextHolder3, TextView detailText3, TextView detailText4,
      TextView detailLabel2, ConstraintLayout detailLayout, TextView detailTextHolder4,
      TextView detailText5) {
    // _localFieldCount is passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow alphabetical field order, independent of parameter order. Each field is
    // final and set exactly once, here.
    this.cell1Divider = cell1Divider;
    this.cell1Icon = cell1Icon;
    this.cell1Layout = cell1Layout;
    this.cell1Subtitle = cell1Subtitle;
    this.cell1Title = cell1Title;
    this.cell2Divider = cell2Divider;
    this.cell2Icon = cell2Icon;
    this.cell2Layout = cell2Layout;
    this.cell2Subtitle = cell2Subtitle;
    this.cell2Title = cell2Title;
    this.cell3Divider = cell3Divider;
    this.cell3Icon = cell3Icon;
    this.cell3Layout = cell3Layout;
    this.cell3Subtitle = cell3Subtitle;
    this.cell3Title = cell3Title;
    this.cell4Divider = cell4Divider;
    this.cell4Icon = cell4Icon;
    this.cell4Layout = cell4Layout;
    this.cell4Subtitle = cell4Subtitle;
    this.cell4Title = cell4Title;
    this.cell5Divider = cell5Divider;
    this.cell5Icon = cell5Icon;
    this.cell5Layout = cell5Layout;
    this.cell5Subtitle = cell5Subtitle;
    this.cell5Title = cell5Title;
    this.cell6Divider = cell6Divider;
    this.cell6Icon = cell6Icon;
    this.cell6Layout = cell6Layout;
    this.cell6Subtitle = cell6Subtitle;
    this.cell6Title = cell6Title;
    this.cell7Divider = cell7Divider;
    this.cell7Icon = cell7Icon;
    this.cell7Layout = cell7Layout;
    this.cell7Subtitle = cell7Subtitle;
    this.cell7Title = cell7Title;
    this.cell8Divider = cell8Divider;
    this.cell8Icon = cell8Icon;
    this.cell8Layout = cell8Layout;
    this.cell8Subtitle = cell8Subtitle;
    this.cell8Title = cell8Title;
    this.detailLabel2 = detailLabel2;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.footerDividerBottom = footerDividerBottom;
    this.footerDividerTop = footerDividerTop;
    this.footerIcon = footerIcon;
    this.footerLabel = footerLabel;
    this.footerLayout = footerLayout;
    this.footerSeparator = footerSeparator;
    this.footerSubtitle = footerSubtitle;
    this.footerTitle = footerTitle;
    this.footerValue = footerValue;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.viewFlipper = viewFlipper;
  }
}
