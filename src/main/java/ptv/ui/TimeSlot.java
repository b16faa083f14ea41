/*
 * Twelve two-hour slots that cover a full day, each with a display title and start and end hours.
 * Declaration order starts at 6h, so ordinal 0 is SLOT_6_8.
 */
package ptv.ui;

public enum TimeSlot {
    SLOT_6_8("6h-8h", 6, 8),
    SLOT_8_10("8h-10h", 8, 10),
    SLOT_10_12("10h-12h", 10, 12),
    SLOT_12_14("12h-14h", 12, 14),
    SLOT_14_16("14h-16h", 14, 16),
    SLOT_16_18("16h-18h", 16, 18),
    SLOT_18_20("18h-20h", 18, 20),
    SLOT_20_22("20h-22h", 20, 22),
    /**
     * Ends at 24 rather than 0, so endHour minus startHour is 2 for every slot and the end is
     * always greater than the start.
     */
    SLOT_22_0("22h-0h", 22, 24),
    SLOT_0_2("0h-2h", 0,2),
    SLOT_2_4("2h-4h", 2, 4),
    SLOT_4_6("4h-6h", 4, 6);

    public final String title;
    public final int startHour;
    public final int endHour;

    TimeSlot(String title, int startHour, int endHour) {
        this.title = title;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getStartHour() {
        return startHour;
    }

    public String getTitle() {
        return title;
    }
}
