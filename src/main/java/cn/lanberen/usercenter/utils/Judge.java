package cn.lanberen.usercenter.utils;

/**
 * Input checks of the user centre.
 */
public class Judge {

    /**
     * True for a mainland mobile number: 11 digits, "1" then 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
