// Duotone: the luminance picks a color between u_dark and u_light. u_intensity runs from -1 to 1:
// -1 leaves the image as it is, 0 gives the plain duotone and 1 a duotone of raised contrast.
// Colors are premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform vec4 u_dark;
uniform vec4 u_light;
uniform float u_intensity;

varying vec2 v_texCoord;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    vec3 rgb = texel.a > 0.0 ? texel.rgb / texel.a : vec3(0.0);

    float luma = dot(rgb, LUMA);
    float contrast = max(u_intensity, 0.0);
    luma = mix(luma, smoothstep(0.0, 1.0, luma), contrast);
    vec4 duotone = mix(u_dark, u_light, luma);

    rgb = mix(rgb, duotone.rgb, clamp(u_intensity + 1.0, 0.0, 1.0));
    float alpha = texel.a * duotone.a;
    gl_FragColor = vec4(rgb * alpha, alpha);
}
