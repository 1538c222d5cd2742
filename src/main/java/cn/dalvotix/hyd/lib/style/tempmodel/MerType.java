/*
 * Maps merchant types to int codes 1 to 8 and back.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

public enum MerType{
    MALL(1),
    HYD(2),
    BRAVO(3),
    CSX(4),
    DELICACY(5),
    SUPER(6),
    MARKET_RED(7),
    B2B2C(8);

    /**
     * Every constructor call overwrites this initial value, so each constant holds the code given
     * in its declaration.
     */
    private int code = 2;

    private MerType(int code) {
        this.code = code;
    }

    /**根据code获取MerType
     */
    public static MerType valueOf(int code) {
        // Overloads the built-in valueOf(String). Codes with no constant, such as 0, 9 or -1, fall
        // into default and return HYD, so valueOf(m.value()) gives back m for all eight constants.
        switch (code) {
            case 1:
                return MALL;
            default:
            case 2:
                return HYD;
            case 3:
                return BRAVO;
            case 4:
                return CSX;
            case 5:
                return DELICACY;
                case 6:
                return SUPER;
                case 7:
                return MARKET_RED;
                case 8:
                return B2B2C;
        }
    }

    /**返回MerType对应code
     * @return int
     */
    public int value() {
        return this.code;
    }
}
