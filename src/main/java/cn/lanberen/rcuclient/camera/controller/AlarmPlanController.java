/*
 * Wraps four alarm-plan operations as cloud function calls. Each method copies its arguments into
 * a fresh map, keyed by the names the server function reads, then passes the map, the function
 * name and the caller's callback to LeanCloudUtils.callFunctionInBackground. The class holds no
 * state, so calls are independent and may come in any order. Results and errors reach the caller
 * only through the callback.
 */
package cn.lanberen.rcuclient.camera.controller;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.rcuclient.camera.entities.AlarmPlanEntity;

import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmPlanController {
    /**
     * 查询告警规则列表
     *
     * @param deviceNum    设备号
     */
    public void getAlarmPlan(String mobile , String deviceNum , FunctionCallback<AVBaseInfo<List<AlarmPlanEntity>>> callBack) {
        // The map keys must match the parameter names the server function expects. mobile and
        // deviceNum are sent by all four operations here.
        Map<String , Object> map=new HashMap<>();
        map.put("deviceNum" , deviceNum);
        map.put("mobile" , mobile);
        LeanCloudUtils.callFunctionInBackground("getAlarmPlan" , map , callBack);
    }

    /**
     * 添加告警规则
     *
     * @param deviceNum  设备号
     * @param rule       规则
     * @param remark     标题
     */
    public void addAlarmPlan(String mobile , String deviceNum , List<AlarmPlanEntity> rule , String remark , FunctionCallback<AVBaseInfo> callBack) {
        Map<String , Object> map=new HashMap<>();
        map.put("deviceNum" , deviceNum);
        map.put("mobile" , mobile);
        map.put("rule" , rule);
        map.put("remark" , remark);
        LeanCloudUtils.callFunctionInBackground("addAlarmPlan" , map , callBack);
    }

    /**
     * 编辑告警规则
     *
     * @param id         id
     * @param deviceNum  设备号
     * @param ruleNew    新规则
     * @param remark     标签
     * @param enable     是否启用
     */
    public void editAlarmPlan(int id ,String mobile, String deviceNum , Boolean enable , List<AlarmPlanEntity> ruleNew , String remark , FunctionCallback<AVBaseInfo> callBack) {
        Map<String , Object> map=new HashMap<>();
        // id selects the existing plan to change. Editing sends the whole new rule list under
        // ruleNew, not under rule as adding does.
        map.put("id" , id);
        map.put("deviceNum" , deviceNum);
        map.put("mobile" , mobile);
        map.put("ruleNew" , ruleNew);
        map.put("remark" , remark);
        // enable goes out as an integer flag: true becomes 1 and false becomes 0. A null Boolean
        // throws NullPointerException while unboxing, before any call is made.
        map.put("enable" , enable ? 1 : 0);
        LeanCloudUtils.callFunctionInBackground("editAlarmPlan" , map , callBack);
    }

    /**
     * 删除告警规则
     *
     * @param id        id
     * @param deviceNum 设备号
     */
    public void removeAlarmPlan(int id ,String mobile, String deviceNum , FunctionCallback<AVBaseInfo> callBack) {
        Map<String , Object> map=new HashMap<>();
        map.put("id" , id);
        map.put("deviceNum" , deviceNum);
        map.put("mobile" , mobile);
        LeanCloudUtils.callFunctionInBackground("removeAlarmPlan" , map , callBack);
    }

}
