// Fills the quad with u_background_color except for the context rect, where the context
// coordinate runs from 0 to 1: that part is cut out and left as it is.
precision mediump float;

uniform vec4 u_background_color;

varying vec2 v_contextCoord;

void main() {
    vec2 inside = step(vec2(0.0), v_contextCoord) * step(v_contextCoord, vec2(1.0));
    if (inside.x * inside.y > 0.0) {
        discard;
    }
    gl_FragColor = u_background_color;
}
