/*
 * Describes the message a gadget sends to have data delivered to another gadget. It is a Request
 * whose public body holds the source and target gadget IDs and names, the payload, stream-or-file
 * details, the sending device and a uid. Callers build an instance, obtain a body from createBody,
 * assign it to body and fill its fields. toString then renders the header followed by every body
 * field for logging.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * プロトコル(送信系)
 */
public class SendDataToGadgetRequest extends Request {
    public SendDataToGadgetRequest(){

    }

    public SendDataToGadgetRequest(boolean fill) {
        super(fill);
    }

    /**
     * Body.
     */
    public SendDataToGadgetRequestBody body;

    /**
     * body creator.
     * <br>
     * @return body.
     */
    public SendDataToGadgetRequestBody createBody() {
        // The body is a non-static inner class, so it belongs to this request instance; createBody
        // does not assign the field, and the caller must store the result in body.
        return new SendDataToGadgetRequestBody();
    }
    /**
     * body class.
     */
    public class SendDataToGadgetRequestBody extends ProtocolBody {
        /**
         * ソースガジェットID.
         */
        public String sourceGadgetID;
        /**
         * ソースガジェット名.
         */
        public String sourceGadgetName;
        /**
         * ターゲットガジェットID.
         */
        public String targetGadgetID;
        /**
         * ターゲットガジェット名
         */
        public String targetGadgetName;
        /**
         * データ.
         */
        public String data;
        /**
         * 通信がストリームかファイルか
         */
        public boolean isStream = false;
        /**
         * ファイル名
         */
        public String filename;
        /**
         * 拡張子
         */
        public String extension;
        /**
         * フォーマット
         */
        public String format;
		/**
		 * 送信元デバイスID
		 */
		public String sourceDeviceID;
		/**
		 * 送信元デバイス名
		 */
		public String sourceDeviceName;
		/**
		 * uid
		 */
		public String uid;
    }

     @Override
    public String toString() {
       // Each field is written as "name : value" plus a newline, so a field never set prints as
       // "null", and isStream prints false unless it was set.
       StringBuffer convert = new StringBuffer();
       convert.append(header.toString());
       convert.append("body: {");
       convert.append("sourceGadgetID : " + body.sourceGadgetID + "\n");
       convert.append("sourceGadgetName : " + body.sourceGadgetName + "\n");
       convert.append("targetGadgetID : " + body.targetGadgetID + "\n");
       convert.append("targetGadgetName : " + body.targetGadgetName + "\n");
       convert.append("data : " + body.data + "\n");
       convert.append("isStream : " + body.isStream +"\n");
       convert.append("filename : " + body.filename + "\n");
       convert.append("extension : " + body.extension + "\n");
       convert.append("format : " + body.format + "\n");
       convert.append("sourceDeviceID : " + body.sourceDeviceID + "\n");
       convert.append("sourceDeviceName : " + body.sourceDeviceName + "\n");
       convert.append("uid : " + body.uid + "\n");
       convert.append("}");

       return convert.toString();
    }
}
