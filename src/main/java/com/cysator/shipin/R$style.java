/*
 * Holds one int ID per style or theme name, as compile-time constants with no instance state;
 * callers read them through the class name.
 */
package com.cysator.shipin;

public final class R$style {

    /**
     * 对话框弹出动画
     */
    public static final int ActionSheetDialogAnimation = 2131886080;

    public static final int App_Tooltip = 2131886090;

    public static final int AudioAnimal = 2131886092;

    public static final int CustomDialogTheme = 2131886317;
    /**
     * 启动页
     */
    public static final int LaunchTheme = 2131886326;

    public static final int MyDialogStyle = 2131886337;

    public static final int MyEdiText = 2131886338;

    public static final int PopInAnimal = 2131886360;

    public static final int TextAppearance_App_Tooltip = 2131886411;

    public static final int Theme_QuShuiYin = 2131886578;

    /**
     * Private and empty so no instance can be made; only the static values are ever used.
     */
    private R$style() {
    }

}
