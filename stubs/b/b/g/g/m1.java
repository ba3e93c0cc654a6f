// Stand-in for outside code known only by its obfuscated name b.b.g.g.m1, which no registry
// serves: just the z() that TextHelper.appendMessage calls. Its caller hands in the object.
package b.b.g.g;

public interface m1 {
    String z();
}
