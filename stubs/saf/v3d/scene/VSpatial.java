/*
 * Stand-in for the display's shape type (part of Repast Simphony's renderer, which is not
 * rebuilt): it records the shape that was asked for.
 */
package saf.v3d.scene;

public record VSpatial(String shape, float width, float height, int slices, boolean filled) {
}
