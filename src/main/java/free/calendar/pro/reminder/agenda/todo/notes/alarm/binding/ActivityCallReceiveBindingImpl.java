/*
 * Builds the call-receive binding by walking the inflated view tree once into a 33-slot array,
 * then casting each slot into the base class constructor. Static tables map view ids to slots and
 * declare one included event-editing layout whose binding is linked as a child. A dirty-flag word,
 * guarded by this object's monitor, records whether a rebind is owed. Invalidation, pending checks
 * and execution all forward to the included binding, which keeps the outer and inner bindings in
 * step.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityCallReceiveBindingImpl extends ActivityCallReceiveBinding {

  /**
   * The include declaration says the view in slot 1 hosts the edit_event_1 layout and that its
   * binding lands in slot 2.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // 33 matches the slot count passed to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(33);
    // Slot 1 is the RelativeLayout later stored as mainCoordinator, so the include must stay a
    // child of that view. Slot 2 is cast to EventEditBaseBinding in the private constructor.
    sIncludes.setIncludes(
        1, new String[] {"edit_event_1"},
        new int[] {2},
        new int[] {free.calendar.pro.reminder.agenda.todo.notes.alarm.R.layout.edit_event_1});
    // Maps each view id to its slot, covering slots 3 to 32. Slots 0 and 1 come from tags on the
    // root ScrollView and on mainCoordinator, and slot 2 comes from the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.callReceiverActivity, 3);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.headerSection, 4);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.btnExit, 5);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.btnSms, 6);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.btnDial, 7);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.contactAvatar, 8);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.contactName, 9);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.contactNumber, 10);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.reminders_row, 11);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.reminders_group_label, 12);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.reminder_items_container, 13);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.reminder_add, 14);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.placeHolderOnly, 15);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.availability, 16);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.visibility, 17);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.description, 18);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.attendees, 19);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.loading_message, 20);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.organizer_row, 21);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.organizer_label, 22);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.organizer, 23);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_row, 24);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_label, 25);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_value, 26);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_yes, 27);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_maybe, 28);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.response_no, 29);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.repeats_label, 30);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.rrule, 31);
    sViewsWithIds.put(free.calendar.pro.reminder.agenda.todo.notes.alarm.R.id.adContent, 32);
  }

  /**
   * -1 marks every bit dirty until invalidateAll() resets the flags.
   */
  private long mDirtyFlags = -1L;

  /**
   * Precondition: root must be the ScrollView that carries the layout tag checked by the mapper,
   * because slot 0 is cast to ScrollView.
   */
  public ActivityCallReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once and fills the 33-slot array that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the type the base constructor expects, in that constructor's alphabetical
   * parameter order. A local field count of 1 gives this binding one observable field slot.
   */
  private ActivityCallReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[32]
        , (com.android.ex.chips.RecipientEditTextView) bindings[19]
        , (android.widget.Spinner) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[18]
        , (free.calendar.pro.reminder.agenda.todo.notes.alarm.binding.EventEditBaseBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[25]
        , (android.widget.RadioButton) bindings[28]
        , (android.widget.RadioButton) bindings[29]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.RadioGroup) bindings[26]
        , (android.widget.RadioButton) bindings[27]
        , (android.widget.TextView) bindings[31]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.Spinner) bindings[17]
        );
    // This must run after super has stored editEventInclude and before invalidateAll, which calls
    // into the included binding. It links the child so that its rebinds are driven through this
    // binding.
    setContainedBinding(this.editEventInclude);
    // Clears the tags that mapBindings used to locate these two views, which have no entry in
    // sViewsWithIds.
    this.mainCoordinator.setTag(null);
    this.scrollView.setTag(null);
    // Attaches this binding to the root view so it can later be found from that view.
    setRootTag(root);
    // Starts with a full invalidation so the first bind covers both this layout and the include.
    invalidateAll();
  }

  /**
   * Reads the flags under the lock, then asks the included binding outside it. Pending work on
   * either side makes the answer true.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (editEventInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Sets only bit 0x2, the bit after the single local field's bit 0x1, replacing the initial -1.
   * It then invalidates the child and schedules one rebind that covers both.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    editEventInclude.invalidateAll();
    requestRebind();
  }

  /**
   * The flags are cleared under the lock before any work runs, so an invalidation arriving during
   * execution leaves fresh bits set. This binding has no expressions of its own and only runs the
   * included binding's pending work.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(editEventInclude);
  }
}
