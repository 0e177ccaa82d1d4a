// Stand-in for Play games' invitations client (type only).
package c.f.b.b.h;

public interface f_2 {
}
