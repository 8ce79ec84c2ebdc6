package top.zibin.luban;

/**
 * Stand-in for Luban's filter (top.zibin.luban, not served by the registries reached here).
 * A path for which apply returns false is not compressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
