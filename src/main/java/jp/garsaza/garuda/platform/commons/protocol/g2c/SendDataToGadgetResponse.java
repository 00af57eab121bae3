/*
 * Carries the reply to a send-data-to-gadget request: the result string plus the source and target
 * gadget IDs and names, all held in a lazily created body. Getters return null while no body
 * exists. Every setter first creates the body through createResponseBody, so values can be set in
 * any order without preparing the body. toString joins the header with the result and the four
 * gadget fields on one line.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * 他のガジェットにデータを送信する(受信結果).
 */
public class SendDataToGadgetResponse extends Response {

    public SendDataToGadgetResponse(){

    }

    public SendDataToGadgetResponse(boolean fill) {
        super(fill);
    }

    /**
     * レスポンスbody.
     */
    public SentDataToGadgetResponseBody body;

    /**
     * resultを取得する.
     * <br>
     * @return result取得
     */
    @Override
    public String Result() {
        // Reading never creates the body, so a response that was never filled reports null rather
        // than an empty value.
        if (body == null) {
            return null;
        }

        return body.result;
    }


    /**
     * setResult.
     * <br>
     * @param result セットするresult
     */
    @Override
    public void Result(String result) {
        if (body == null) {
            // Creating the body on demand lets a caller set the result before or after the gadget
            // fields; later calls reuse the same body.
            body = createResponseBody();
        }
        body.result = result;
    }

    /**
     * ターゲットガジェットのID取得
     */
    public String targetGadgetId() {
        if (body == null) {
            return null;
        }

        return body.targetGadgetID;
    }

    /**
     * ターゲットガジェットの名前取得
     */
    public String targetGadgetName() {
        if (body == null) {
            return null;
        }

        return body.targetGadgetName;
    }

    /**
     * ソースガジェットを設定する
     */
    public void sourceGadget(String gadget_id,String gadget_name) {
        if (body == null) {
            body = createResponseBody();
        }

        body.sourceGadgetID = gadget_id;
        body.sourceGadgetName = gadget_name;
    }

    /**
     * ターゲットガジェットを設定する
     */
    public void targetGadget(String gadget_id, String gadget_name) {
        if (body == null) {
            body = createResponseBody();
        }

        body.targetGadgetID = gadget_id;
        body.targetGadgetName = gadget_name;
    }

    @Override
    public SentDataToGadgetResponseBody createResponseBody() {
        return new SentDataToGadgetResponseBody();
    }

    /**
     *レスポンスbody.
     *
     */
    public class SentDataToGadgetResponseBody extends Response.ResponseBody {
        /**
         * ソースガジェットのID.
         */
        public String sourceGadgetID = null;

        /**
         * ソースガジェットの名前.
         */
        public String sourceGadgetName = null;

        /**
         * ターゲットガジェットのID.
         */
        public String targetGadgetID = null;

        /**
         * ターゲットガジェットの名前.
         */
        public String targetGadgetName = null;
    }

    public String toString() {
        return header.toString() + " {body : result = " + body.result + " , " + "sourceGadgetID = " + body.sourceGadgetID + " , " + "sourceGadgetName = " + body.sourceGadgetName + " , " + "targetGadgetID = " + body.targetGadgetID + " , " + "targetGadgetName = " + body.targetGadgetName +" }";
    }
}
