// Shows the texture coordinates as red and green over the texture, to check placement.
precision mediump float;

uniform sampler2D u_image;

varying vec2 v_texCoord;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    gl_FragColor = vec4(mix(color.rgb, vec3(fract(v_texCoord), 0.0), 0.5), 1.0);
}
