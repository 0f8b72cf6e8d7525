package com.main.world.job.bean;

/**
 * Collects the string keys for values tied to creating or editing a position: the edit flag, the
 * job id, saved filter conditions and the several new-position payloads. Keeping them in one place
 * lets the code that stores a value and the code that reads it use the same literal.
 */
public class RecruitNewPositionConstantModel {
    public final static String IS_EDIT = "is_edit"; // 是否编辑
    public final static String JOB_ID = "job_id"; // 岗位id
    public final static String SAVE_CONDITIONS = "save_conditions"; // 保存之前的筛选条件
    public final static String NEW_POSITION_SETTING_DATA = "new_position_setting_data"; // 新建岗位设置-招聘信息
    public final static String NEW_POSITION_SETTING_CONDITION = "new_position_setting_condition"; // 筛选参数(新建岗位)
    public final static String NEW_POSITION_JOB_POSITION = "new_position_job_position"; // 岗位筛选(新建岗位)
    public final static String NEW_POSITION_DEPARTMENT = "new_position_department"; // 所属部门(新建岗位)
    public final static String NEW_POSITION_ADDRESS = "new_position_address"; // 地址筛选(新建岗位)
    public final static String EDIT_NEW_POSITION_DATA = "edit_new_position_data"; // 编辑岗位数据
}
