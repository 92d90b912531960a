/*
 * Empty class with no fields or methods.
 */
package cn.aldetra.widget.groupframe.test;

public class TestData {
}
