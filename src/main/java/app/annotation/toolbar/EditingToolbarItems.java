/*
 * Builds five fixed layouts of the annotation editing toolbar once, in the static block, for
 * EditingToolbarProvider to return by width. Every layout reaches the same 11 item ids, each
 * exactly once: copy, cut, picker, play, record, annotation_note, edit, share, undo, redo and
 * delete. Wider layouts split groups into single entries, and those entries pass null instead of a
 * member array.
 */
package app.annotation.toolbar;

import static com.fenrabex.fr.R.id.*;

import java.util.ArrayList;

/**
 * These lists are handed out as is, so a change made through any returned list reaches every later
 * toolbar. Each layout has its own arrays, so adding an item means adding it to all five.
 */
public final class EditingToolbarItems {
    /**
     * Four group entries: 2 + 3 + 2 + 4 members = 11 ids.
     */
    public static final ArrayList layoutFour = new ArrayList(4);
    /**
     * Five entries: delete leaves edit/share and becomes a single entry.
     */
    public static final ArrayList layoutFive = new ArrayList(5);
    /**
     * Six entries: edit also leaves edit/share, which keeps only annotation_note and share.
     */
    public static final ArrayList layoutSix = new ArrayList(6);
    /**
     * Seven entries: edit/share is gone, and annotation_note, edit and share are single entries;
     * only copy/cut, inspector and undo/redo stay grouped.
     */
    public static final ArrayList layoutSeven = new ArrayList(7);
    /**
     * Holds 11 single entries, one per item id; the list grows past its initial capacity of 9.
     */
    public static final ArrayList layoutNine = new ArrayList(9);

    static {
        // The copy/cut and inspector groups lead every grouped layout with the same members and
        // order.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_copy,
                        pspdf__annotation_editing_toolbar_item_cut}));
        layoutFour.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_picker,
                        pspdf__annotation_editing_toolbar_item_play,
                        pspdf__annotation_editing_toolbar_item_record}));
        layoutFour.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_undo,
                        pspdf__annotation_editing_toolbar_item_redo
                }));
        // This is the only layout where delete sits inside a group, listed first among four
        // members.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_delete,
                        pspdf__annotation_editing_toolbar_item_annotation_note,
                        pspdf__annotation_editing_toolbar_item_edit,
                        pspdf__annotation_editing_toolbar_item_share}));

        layoutFive.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_copy,
                        pspdf__annotation_editing_toolbar_item_cut}));
        layoutFive.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_picker,
                        pspdf__annotation_editing_toolbar_item_play,
                        pspdf__annotation_editing_toolbar_item_record}));
        layoutFive.add(new ToolbarEntry(
                pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_annotation_note,
                        pspdf__annotation_editing_toolbar_item_edit,
                        pspdf__annotation_editing_toolbar_item_share}));
        layoutFive.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_undo,
                        pspdf__annotation_editing_toolbar_item_redo
                }));
        // From layoutFive on, delete is always the last entry.
        layoutFive.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_delete, null));

        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_copy,
                        pspdf__annotation_editing_toolbar_item_cut}));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_picker,
                        pspdf__annotation_editing_toolbar_item_play,
                        pspdf__annotation_editing_toolbar_item_record
                }));
        // Edit comes before undo/redo, while annotation_note and share, still grouped, follow
        // them.
        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_edit, null));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_undo,
                        pspdf__annotation_editing_toolbar_item_redo}));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_annotation_note,
                        pspdf__annotation_editing_toolbar_item_share}));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_delete, null));

        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_copy,
                        pspdf__annotation_editing_toolbar_item_cut
                }));
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_picker,
                        pspdf__annotation_editing_toolbar_item_play,
                        pspdf__annotation_editing_toolbar_item_record
                }));
        // annotation_note moves ahead of undo/redo next to edit, and share alone follows
        // undo/redo.
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_annotation_note, null));
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_edit, null));
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_editing_toolbar_item_undo,
                        pspdf__annotation_editing_toolbar_item_redo}));
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_share, null));
        layoutSeven.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_delete, null));

        // Same order as layoutSeven, with copy/cut, inspector and undo/redo each expanded in
        // place.
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_copy, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_cut, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_picker, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_play, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_record, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_annotation_note, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_edit, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_undo, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_redo, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_share, null));
        layoutNine.add(new ToolbarEntry(pspdf__annotation_editing_toolbar_item_delete, null));
    }
}
