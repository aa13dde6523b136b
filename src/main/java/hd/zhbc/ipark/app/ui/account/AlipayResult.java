package hd.zhbc.ipark.app.ui.account;

import java.util.Map;

/**
 * The map returned by PayTask.payV2. parseResult reads its resultStatus ("9000" is paid).
 */
public class AlipayResult {
    private Map<String, String> rawResult;
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
