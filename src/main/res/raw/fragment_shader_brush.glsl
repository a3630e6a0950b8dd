// Paints one brush stamp per point: the stamp texture across the point sprite, at the alpha of
// one step of the stroke.
precision mediump float;

uniform sampler2D u_image;
uniform float u_stepAlpha;

void main() {
    gl_FragColor = texture2D(u_image, gl_PointCoord) * u_stepAlpha;
}
