package cn.lanberen.middlecontroller.tcp.socket;

import cn.lanberen.lib.entities.HttpResponseEntity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * A frame received from the TCP host or the MQTT broker, parsed from its JSON text, e.g.
 * {"msgId":"..","ser":"signal","code":0,"msg":"ok","data":{"func":"control","result":{..}}}.
 *
 * @param <T> type of the result payload that getResult yields
 */
public class ReceiveSocketData<T> {
    private String msgId;
    private String replyId;
    private String ser;
    private int code;
    private String msg;
    private HashMap<String, Object> data;

    public String getMsgId() {
        return msgId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getSer() {
        return ser;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    /**
     * Converts data.result into the given type (an HttpResponseEntity type); null when the frame
     * has no data or no result.
     *
     * @throws JsonParseException when the result does not fit the type
     */
    public HttpResponseEntity<T> getResult(Type type) throws JsonParseException {
        if (data == null) {
            return null;
        }
        Gson gson = new Gson();
        JsonElement result = gson.toJsonTree(data.get("result"));
        return gson.fromJson(result, type);
    }
}
