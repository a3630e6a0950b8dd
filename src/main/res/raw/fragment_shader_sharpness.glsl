// Sharpens (positive u_sharpness) or softens (negative) by an unsharp mask over the four
// neighbours one pixel (u_pixelDimension) apart. Colors are premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform vec2 u_pixelDimension;
uniform float u_sharpness;

varying vec2 v_texCoord;

void main() {
    vec4 center = texture2D(u_image, v_texCoord);
    vec4 neighbours = texture2D(u_image, v_texCoord + vec2(u_pixelDimension.x, 0.0))
            + texture2D(u_image, v_texCoord - vec2(u_pixelDimension.x, 0.0))
            + texture2D(u_image, v_texCoord + vec2(0.0, u_pixelDimension.y))
            + texture2D(u_image, v_texCoord - vec2(0.0, u_pixelDimension.y));
    vec4 color = clamp(center + (center - neighbours * 0.25) * u_sharpness * 4.0, 0.0, 1.0);
    gl_FragColor = vec4(min(color.rgb, vec3(color.a)), color.a);
}
