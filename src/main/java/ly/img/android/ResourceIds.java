/*
 * Holds array resource IDs as int constants, listed mostly in name order.
 */
package ly.img.android;

/**
 * Array resource IDs.
 */
public final class ResourceIds {
    public static final int imgly_operation_adjustment = 0x7f030001;
    public static final int imgly_operation_cropmask = 0x7f030002;
    public static final int imgly_operation_filter = 0x7f030003;
    public static final int imgly_operation_focus = 0x7f030004;
    public static final int imgly_operation_layer = 0x7f030005;
    public static final int imgly_operation_load = 0x7f030006;
    public static final int imgly_operation_save = 0x7f030007;
    public static final int imgly_operation_show = 0x7f030008;
    public static final int imgly_operator_export_stack = 0x7f030009;
    public static final int imgly_operator_stack = 0x7f03000a;
    /**
     * Listed last, though both by name and by value (0x7f030000, the lowest) it would come first;
     * do not rely on source order here.
     */
    public static final int imgly_empty_array = 0x7f030000;
}
