/*
 * Tags resource-list rows as header, resource, category or department entries.
 */
package app.chat.ui;

public enum ResourceItemType {
    ResourceHeaderItem,
    Resource,
    ResourceCategory,
    ResourceDepartment
}
