/*
 * Holds the gauge view's styleable attribute table: an array of attribute resource ids plus
 * constant indexes into it, so values read for that attribute set can be looked up by name.
 */
package in.unicodelabs.kdgaugeview;

public final class R$styleable {
    /**
     * Each constant is a position in the kdgaugeview array; for example kdgaugeview_maxSpeed is 6,
     * the seventh id, so the constants and the array order must stay aligned.
     */
    public static final int kdgaugeview_animationTime = 0;
    public static final int kdgaugeview_dialActiveColor = 1;
    public static final int kdgaugeview_dialInactiveColor = 2;
    public static final int kdgaugeview_dialSpeedAlertColor = 3;
    public static final int kdgaugeview_dialSpeedColor = 4;
    public static final int kdgaugeview_divisionCircleColor = 5;
    public static final int kdgaugeview_maxSpeed = 6;
    public static final int kdgaugeview_minSpeed = 7;
    public static final int kdgaugeview_speed = 8;
    public static final int kdgaugeview_speedDialRingInnerPadding = 9;
    public static final int kdgaugeview_speedDialRingWidth = 10;
    public static final int kdgaugeview_speedLimitTextColor = 11;
    public static final int kdgaugeview_speedLimitTextSize = 12;
    public static final int kdgaugeview_speedTextColor = 13;
    public static final int kdgaugeview_speedTextSize = 14;
    public static final int kdgaugeview_speed_limit = 15;
    public static final int kdgaugeview_subDivisionCircleColor = 16;
    public static final int kdgaugeview_unitOfMeasurement = 17;
    public static final int kdgaugeview_unitOfMeasurementTextColor = 18;
    public static final int kdgaugeview_unitOfMeasurementTextSize = 19;
    /**
     * Twenty attribute ids, one for each index constant 0 through 19, in the same order; a typed
     * array obtained with this set is read at those indexes.
     */
    public static final int[] kdgaugeview = {2130968625, 2130968859, 2130968860, 2130968861, 2130968862, 2130968871, 2130969178, 2130969186, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969401, 2130969540, 2130969541, 2130969542};

    /**
     * The private constructor blocks instantiation, since the class only carries static constants.
     */
    private R$styleable() {
    }
}
