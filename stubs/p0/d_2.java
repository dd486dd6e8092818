// Stands in for an obfuscated library name: libGDX's ApplicationListener under short method names.
// The default methods hand each lifecycle call on to the short one, so a libGDX backend runs it.
package p0;

import com.badlogic.gdx.ApplicationListener;

public interface d_2 extends ApplicationListener {
    void d();
    void c(int width, int height);
    void e();
    void a();
    void b();

    default void create() { d(); }
    default void resize(int width, int height) { c(width, height); }
    default void render() { e(); }
    default void pause() { a(); }
    default void resume() { b(); }
}
