// Prepares pixels for a PNG bitmap: colors without premultiplied alpha, red and blue swapped, so
// that the bytes read back from the framebuffer form ARGB ints.
precision mediump float;

uniform sampler2D u_image;

varying vec2 v_texCoord;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    vec3 rgb = color.a > 0.0 ? color.rgb / color.a : vec3(0.0);
    gl_FragColor = vec4(rgb.b, rgb.g, rgb.r, color.a);
}
