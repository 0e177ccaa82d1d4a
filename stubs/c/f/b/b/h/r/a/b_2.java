// Stand-in for Play games' room config (type only).
package c.f.b.b.h.r.a;

public class b_2 {
}
