package cn.velnelix.ouyu.database.entity;

/**
 * Supplies the index text shown in a list and a tag naming its class.
 */
public interface IIndextor {
    /**
     * index text which shows in view
     * */
    String getIndex();

    /**
     * index class tag
     * */
    String getTag();

}
