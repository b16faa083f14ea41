/*
 * Builds six fixed layouts of the annotation creation toolbar once, in the static block, when the
 * class is first loaded, and keeps them in public static lists. CreationToolbarProvider picks one
 * of these lists by toolbar width and returns it as is. Each entry is a ToolbarEntry that pairs
 * one view id with either an array of member item ids or null. Every layout reaches the same 26
 * item ids, each exactly once. The layouts differ only in how those ids are folded into group
 * entries: the fewer entries a layout has, the more items share a group.
 */
package app.annotation.toolbar;

import static com.fenrabex.fr.R.id.*;

import java.util.ArrayList;

/**
 * Holds only static data. Callers share these list instances, so an entry added or removed through
 * a returned list changes the toolbar for every later call. Each layout builds its own member
 * arrays, so adding or moving a tool means editing every layout to keep all 26 ids present exactly
 * once.
 */
public final class CreationToolbarItems {
    /**
     * Four entries: markup (13 members, including the writing and media tools), drawing (10
     * members, eraser included), picker, and undo/redo.
     */
    public static final ArrayList layoutFour = new ArrayList(4);
    /**
     * Five entries: the writing tools get their own group of eight, so markup shrinks to the five
     * text-marking items.
     */
    public static final ArrayList layoutFive = new ArrayList(5);
    /**
     * Six entries: image, stamp, camera and sound leave the writing group for a multimedia group
     * of their own.
     */
    public static final ArrayList layoutSix = new ArrayList(6);
    /**
     * Eight entries: eraser leaves the drawing group and undo and redo become separate entries, so
     * four groups are followed by four single items.
     */
    public static final ArrayList layoutEight = new ArrayList(8);
    /**
     * Ten entries: note, freetext and signature become single entries, and freetext_callout moves
     * into markup so it still appears exactly once.
     */
    public static final ArrayList layoutTen = new ArrayList(10);
    /**
     * Holds 26 single entries, one per item id, with no groups; the list grows past its initial
     * capacity of 20 as they are added.
     */
    public static final ArrayList layoutTwenty = new ArrayList(20);

    static {
        // With only four entries in this layout, markup also carries every writing and multimedia
        // item, giving 13 members.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_markup,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_highlight,
                        pspdf__annotation_creation_toolbar_item_squiggly,
                        pspdf__annotation_creation_toolbar_item_strikeout,
                        pspdf__annotation_creation_toolbar_item_underline,
                        pspdf__annotation_creation_toolbar_item_redaction,
                        pspdf__annotation_creation_toolbar_item_note,
                        pspdf__annotation_creation_toolbar_item_freetext,
                        pspdf__annotation_creation_toolbar_item_freetext_callout,
                        pspdf__annotation_creation_toolbar_item_signature,
                        pspdf__annotation_creation_toolbar_item_image,
                        pspdf__annotation_creation_toolbar_item_stamp,
                        pspdf__annotation_creation_toolbar_item_camera,
                        pspdf__annotation_creation_toolbar_item_sound}));
        // Drawing keeps eraser as its last member in layoutFour, layoutFive and layoutSix; from
        // layoutEight on, eraser is a single entry of its own.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_ink_pen,
                        pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        pspdf__annotation_creation_toolbar_item_magic_ink,
                        pspdf__annotation_creation_toolbar_item_line,
                        pspdf__annotation_creation_toolbar_item_line_arrow,
                        pspdf__annotation_creation_toolbar_item_square,
                        pspdf__annotation_creation_toolbar_item_circle,
                        pspdf__annotation_creation_toolbar_item_polygon,
                        pspdf__annotation_creation_toolbar_item_polyline,
                        pspdf__annotation_creation_toolbar_item_eraser
                }));

        // Picker passes null in place of a member array, as every single-item entry in this class
        // does.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        // In every layout, picker and then undo/redo close the list; undo and redo stay grouped
        // only in the three layouts with the fewest entries.
        layoutFour.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_undo,
                        pspdf__annotation_creation_toolbar_item_redo
                }));

        // Markup keeps these same five members in layoutFive, layoutSix and layoutEight; only
        // layoutFour and layoutTen give it more.
        layoutFive.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_markup,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_highlight,
                        pspdf__annotation_creation_toolbar_item_squiggly,
                        pspdf__annotation_creation_toolbar_item_strikeout,
                        pspdf__annotation_creation_toolbar_item_underline,
                        pspdf__annotation_creation_toolbar_item_redaction
                }));
        // The writing group still holds the four multimedia items here, for eight members: 5 + 8 +
        // 10 + 1 + 2 = 26 ids across the five entries.
        layoutFive.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_writing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_note,
                        pspdf__annotation_creation_toolbar_item_freetext,
                        pspdf__annotation_creation_toolbar_item_freetext_callout,
                        pspdf__annotation_creation_toolbar_item_signature,
                        pspdf__annotation_creation_toolbar_item_image,
                        pspdf__annotation_creation_toolbar_item_stamp,
                        pspdf__annotation_creation_toolbar_item_camera,
                        pspdf__annotation_creation_toolbar_item_sound}));
        // Same ten drawing members as layoutFour, eraser included.
        layoutFive.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_ink_pen,
                        pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        pspdf__annotation_creation_toolbar_item_magic_ink,
                        pspdf__annotation_creation_toolbar_item_line,
                        pspdf__annotation_creation_toolbar_item_line_arrow,
                        pspdf__annotation_creation_toolbar_item_square,
                        pspdf__annotation_creation_toolbar_item_circle,
                        pspdf__annotation_creation_toolbar_item_polygon,
                        pspdf__annotation_creation_toolbar_item_polyline,
                        pspdf__annotation_creation_toolbar_item_eraser
                }));

        // Picker and undo/redo end the list in the same order as in layoutFour.
        layoutFive.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        layoutFive.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_undo,
                        pspdf__annotation_creation_toolbar_item_redo
                }));

        // Markup is unchanged from layoutFive.
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_markup,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_highlight,
                        pspdf__annotation_creation_toolbar_item_squiggly,
                        pspdf__annotation_creation_toolbar_item_strikeout,
                        pspdf__annotation_creation_toolbar_item_underline,
                        pspdf__annotation_creation_toolbar_item_redaction
                }));
        // Writing is trimmed to note, freetext, freetext_callout and signature; the other four go
        // to the multimedia group below.
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_writing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_note,
                        pspdf__annotation_creation_toolbar_item_freetext,
                        pspdf__annotation_creation_toolbar_item_freetext_callout,
                        pspdf__annotation_creation_toolbar_item_signature
                }));
        // Drawing still has ten members with eraser, so eraser is not repeated as a single entry
        // in this layout.
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_ink_pen,
                        pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        pspdf__annotation_creation_toolbar_item_magic_ink,
                        pspdf__annotation_creation_toolbar_item_line,
                        pspdf__annotation_creation_toolbar_item_line_arrow,
                        pspdf__annotation_creation_toolbar_item_square,
                        pspdf__annotation_creation_toolbar_item_circle,
                        pspdf__annotation_creation_toolbar_item_polygon,
                        pspdf__annotation_creation_toolbar_item_polyline,
                        pspdf__annotation_creation_toolbar_item_eraser
                }));
        // Picks up exactly the four items removed from writing, so the total stays at 5 + 4 + 10 +
        // 4 + 1 + 2 = 26.
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_image,
                        pspdf__annotation_creation_toolbar_item_stamp,
                        pspdf__annotation_creation_toolbar_item_camera,
                        pspdf__annotation_creation_toolbar_item_sound}));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        layoutSix.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_undo,
                        pspdf__annotation_creation_toolbar_item_redo}));

        // Starts with the same markup and writing groups as layoutSix.
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_markup,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_highlight,
                        pspdf__annotation_creation_toolbar_item_squiggly,
                        pspdf__annotation_creation_toolbar_item_strikeout,
                        pspdf__annotation_creation_toolbar_item_underline,
                        pspdf__annotation_creation_toolbar_item_redaction
                }));
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_writing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_note,
                        pspdf__annotation_creation_toolbar_item_freetext,
                        pspdf__annotation_creation_toolbar_item_freetext_callout,
                        pspdf__annotation_creation_toolbar_item_signature
                }));
        // Eraser is left out here, leaving nine members, because it is added below as its own
        // entry.
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_ink_pen,
                        pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        pspdf__annotation_creation_toolbar_item_magic_ink,
                        pspdf__annotation_creation_toolbar_item_line,
                        pspdf__annotation_creation_toolbar_item_line_arrow,
                        pspdf__annotation_creation_toolbar_item_square,
                        pspdf__annotation_creation_toolbar_item_circle,
                        pspdf__annotation_creation_toolbar_item_polygon,
                        pspdf__annotation_creation_toolbar_item_polyline
                }));
        // Multimedia is unchanged from layoutSix.
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_image,
                        pspdf__annotation_creation_toolbar_item_stamp,
                        pspdf__annotation_creation_toolbar_item_camera,
                        pspdf__annotation_creation_toolbar_item_sound}));

        // Re-adds eraser as a single entry, so it still appears once after it was dropped from
        // drawing.
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_eraser, null));
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        // Undo and redo are split into two entries, which brings the count to eight: four groups
        // plus eraser, picker, undo and redo.
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_undo, null));
        layoutEight.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_redo, null));

        // freetext_callout joins markup here, for six members, because this layout has no writing
        // group to hold it.
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_markup,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_highlight,
                        pspdf__annotation_creation_toolbar_item_squiggly,
                        pspdf__annotation_creation_toolbar_item_strikeout,
                        pspdf__annotation_creation_toolbar_item_underline,
                        pspdf__annotation_creation_toolbar_item_redaction,
                        pspdf__annotation_creation_toolbar_item_freetext_callout
                }));

        // The three remaining writing tools each get their own entry.
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_note, null));
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_freetext, null));
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_signature, null));

        // Same nine drawing members as layoutEight; eraser again follows as a single entry.
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_ink_pen,
                        pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        pspdf__annotation_creation_toolbar_item_magic_ink,
                        pspdf__annotation_creation_toolbar_item_line,
                        pspdf__annotation_creation_toolbar_item_line_arrow,
                        pspdf__annotation_creation_toolbar_item_square,
                        pspdf__annotation_creation_toolbar_item_circle,
                        pspdf__annotation_creation_toolbar_item_polygon,
                        pspdf__annotation_creation_toolbar_item_polyline
                }));
        // Multimedia is unchanged, so this layout has three groups and seven single entries.
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{
                        pspdf__annotation_creation_toolbar_item_image,
                        pspdf__annotation_creation_toolbar_item_stamp,
                        pspdf__annotation_creation_toolbar_item_camera,
                        pspdf__annotation_creation_toolbar_item_sound}));

        // Same four trailing single entries, in the same order, as layoutEight.
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_eraser, null));
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_undo, null));
        layoutTen.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_redo, null));

        // The order is the other layouts' groups flattened: markup, then writing, drawing without
        // eraser, and multimedia, followed by eraser, picker, undo and redo.
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_highlight, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_squiggly, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_strikeout, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_underline, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_redaction, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_note, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_freetext, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_freetext_callout, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_signature, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_ink_pen, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_ink_highlighter, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_magic_ink, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_line, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_line_arrow, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_square, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_circle, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_polygon, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_polyline, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_image, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_stamp, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_camera, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_sound, null));
        // Eraser comes after the multimedia items, matching its position in layoutEight and
        // layoutTen rather than its position after polyline in the grouped drawing layouts.
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_eraser, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_picker, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_undo, null));
        layoutTwenty.add(new ToolbarEntry(pspdf__annotation_creation_toolbar_item_redo, null));
    }

}
