/*
 * Groups FileDetail rows under one JunkFile header and starts collapsed, as its base does.
 */
package app.junk.model;

public class JunkGroup extends ExpandableGroup<JunkFile, JunkFile.FileDetail> {
}
