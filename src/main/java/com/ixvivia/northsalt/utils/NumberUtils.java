package com.ixvivia.northsalt.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * @Description:精度控制
     * @Param: [value] 值
     * @Param: [scale] 保留小数位数
     * @Return: String
     */
    public static String keepPrecision(String value, int scale) {

        // HALF_UP applied to the decimal text: ("2.675", 2) gives "2.68". toPlainString avoids
        // exponent notation. Text that is not a number throws NumberFormatException.
        BigDecimal numBigDecimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return numBigDecimal.toPlainString();
    }

    /**
     * @Description:精度控制
     * @Param: [number]  值
     * @Param: [scale] 精度
     * @Return: String
     */
    public static String keepPrecision(Number number, int scale) {
        // Rounds the String.valueOf form of the Number, so a Double 2.675 also gives "2.68".
        return keepPrecision(String.valueOf(number), scale);
    }

    /**
     * @Description:BigDecimal类操作精确的小数点
     * @Param: [number]
     * @Param: [scale]
     * @Return: double
     */
    public static double keepPrecision(double number, int scale) {
        // BigDecimal.valueOf rounds the shortest decimal text of the double, so 2.675 gives 2.68.
        BigDecimal bg = BigDecimal.valueOf(number);
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @Description:BigDecimal类操作精确的小数点
     * @Param: [number]
     * @Param: [scale]
     * @Return: float
     */
    public static float keepPrecision(float number, int scale) {
        BigDecimal bg = new BigDecimal(String.valueOf(number));
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** 保留两位小数 */
    public static String format(double number) {
        // Always two decimals. DecimalFormat rounds HALF_EVEN and uses the default locale's
        // decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(number);
    }

}
