package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;

import hd.zhbc.ipark.app.util.TextFormatUtil;

import org.junit.Test;

/** The masking and money rules that the profile, cars and wallet screens show. */
public class FormatRulesTest {

    @Test
    public void masksPhonePlatesAndFormatsMoney() {
        assertEquals("138****1234", TextFormatUtil.maskPhone("13812341234"));
        assertEquals("冀A****5", TextFormatUtil.maskPlateNumber("冀A12345"));
        assertEquals("冀A*****5", TextFormatUtil.maskPlateNumber("冀AD12345"));
        assertEquals("12.50", TextFormatUtil.formatMoney("12.5"));
    }
}
