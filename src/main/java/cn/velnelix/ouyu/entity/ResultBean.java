package cn.velnelix.ouyu.entity;

/**
 * iDRC 注册完成时返回的数据（由 Gson 解析；目前的监听者不读取其中字段）
 */
public class ResultBean {
}
