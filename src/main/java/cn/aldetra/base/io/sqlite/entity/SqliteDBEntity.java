package cn.aldetra.base.io.sqlite.entity;

/**
 * 数据库实体的基类：插入或更新的实体继承此类，getMateValues 以其 get 方法取字段值
 */
public abstract class SqliteDBEntity {
}
